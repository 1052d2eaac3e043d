public class Opcode721Handlers {
}
