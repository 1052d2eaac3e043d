public class Opcode493Handlers {
}
