public class Opcode70Handlers {
}
