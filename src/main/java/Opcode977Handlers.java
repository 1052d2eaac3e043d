public class Opcode977Handlers {
}
