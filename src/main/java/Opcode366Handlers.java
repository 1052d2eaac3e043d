public class Opcode366Handlers {
}
