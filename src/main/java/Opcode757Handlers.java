public class Opcode757Handlers {
}
