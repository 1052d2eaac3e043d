public class Opcode857Handlers {
}
