public class Opcode284Handlers {
}
