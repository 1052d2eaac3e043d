public class Opcode424Handlers {
}
