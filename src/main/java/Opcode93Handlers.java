public class Opcode93Handlers {
}
