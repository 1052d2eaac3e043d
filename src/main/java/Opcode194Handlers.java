public class Opcode194Handlers {
}
