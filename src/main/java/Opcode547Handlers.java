public class Opcode547Handlers {
}
