public class Opcode480Handlers {
}
