public class Opcode270Handlers {
}
