public class Opcode513Handlers {
}
