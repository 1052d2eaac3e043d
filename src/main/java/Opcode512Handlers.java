public class Opcode512Handlers {
}
