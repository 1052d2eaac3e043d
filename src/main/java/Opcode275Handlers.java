public class Opcode275Handlers {
}
