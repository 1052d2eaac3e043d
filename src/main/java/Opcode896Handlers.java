public class Opcode896Handlers {
}
