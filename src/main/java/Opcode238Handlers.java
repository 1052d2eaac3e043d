public class Opcode238Handlers {
}
