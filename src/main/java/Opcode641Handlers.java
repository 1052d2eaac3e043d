public class Opcode641Handlers {
}
