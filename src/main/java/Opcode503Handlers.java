public class Opcode503Handlers {
}
