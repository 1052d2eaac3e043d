public class Opcode369Handlers {
}
