public class Opcode211Handlers {
}
