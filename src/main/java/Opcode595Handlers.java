public class Opcode595Handlers {
}
