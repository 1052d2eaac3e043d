public class Opcode940Handlers {
}
