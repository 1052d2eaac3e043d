public class Opcode179Handlers {
}
