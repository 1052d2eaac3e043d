public class Opcode816Handlers {
}
