public class Opcode139Handlers {
}
