public class Opcode931Handlers {
}
