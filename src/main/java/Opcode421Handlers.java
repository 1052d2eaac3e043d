public class Opcode421Handlers {
}
