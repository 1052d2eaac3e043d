public class Opcode574Handlers {
}
