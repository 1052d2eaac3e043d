public class Opcode350Handlers {
}
