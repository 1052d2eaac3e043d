public class Opcode198Handlers {
}
