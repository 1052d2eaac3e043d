public class Opcode418Handlers {
}
