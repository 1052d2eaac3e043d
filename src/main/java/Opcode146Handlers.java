public class Opcode146Handlers {
}
