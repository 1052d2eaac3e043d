public class Opcode463Handlers {
}
