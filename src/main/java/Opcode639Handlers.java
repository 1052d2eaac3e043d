public class Opcode639Handlers {
}
