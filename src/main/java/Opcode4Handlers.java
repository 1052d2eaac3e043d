public class Opcode4Handlers {
}
