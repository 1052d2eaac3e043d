public class Opcode76Handlers {
}
