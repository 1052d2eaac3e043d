public class Opcode647Handlers {
}
