public class Opcode973Handlers {
}
