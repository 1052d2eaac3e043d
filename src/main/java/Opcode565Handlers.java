public class Opcode565Handlers {
}
