public class Opcode412Handlers {
}
