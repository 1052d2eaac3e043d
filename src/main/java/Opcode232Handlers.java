public class Opcode232Handlers {
}
