public class Opcode344Handlers {
}
