public class Opcode972Handlers {
}
