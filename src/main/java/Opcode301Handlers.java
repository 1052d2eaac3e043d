public class Opcode301Handlers {
}
