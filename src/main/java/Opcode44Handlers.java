public class Opcode44Handlers {
}
