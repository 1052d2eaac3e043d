public class Opcode371Handlers {
}
