public class Opcode106Handlers {
}
