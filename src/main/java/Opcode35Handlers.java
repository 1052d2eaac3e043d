public class Opcode35Handlers {
}
