public class Opcode903Handlers {
}
