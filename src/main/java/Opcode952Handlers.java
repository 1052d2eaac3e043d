public class Opcode952Handlers {
}
