public class Opcode95Handlers {
}
