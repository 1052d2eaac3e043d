public class Opcode332Handlers {
}
