public class Opcode906Handlers {
}
