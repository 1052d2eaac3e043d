public class Opcode971Handlers {
}
