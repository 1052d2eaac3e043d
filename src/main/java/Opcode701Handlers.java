public class Opcode701Handlers {
}
