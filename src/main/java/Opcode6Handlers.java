public class Opcode6Handlers {
}
