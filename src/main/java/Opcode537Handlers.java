public class Opcode537Handlers {
}
