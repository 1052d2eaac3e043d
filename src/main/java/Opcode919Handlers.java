public class Opcode919Handlers {
}
