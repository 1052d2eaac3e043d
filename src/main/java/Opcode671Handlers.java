public class Opcode671Handlers {
}
