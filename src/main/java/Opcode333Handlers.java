public class Opcode333Handlers {
}
