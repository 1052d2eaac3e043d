public class Opcode892Handlers {
}
