public class Opcode365Handlers {
}
