public class Opcode841Handlers {
}
