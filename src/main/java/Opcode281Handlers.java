public class Opcode281Handlers {
}
