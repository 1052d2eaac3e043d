public class Opcode580Handlers {
}
