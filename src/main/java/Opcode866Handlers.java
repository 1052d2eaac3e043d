public class Opcode866Handlers {
}
