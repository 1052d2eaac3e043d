public class Opcode111Handlers {
}
