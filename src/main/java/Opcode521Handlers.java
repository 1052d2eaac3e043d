public class Opcode521Handlers {
}
