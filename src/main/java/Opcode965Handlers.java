public class Opcode965Handlers {
}
