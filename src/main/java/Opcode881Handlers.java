public class Opcode881Handlers {
}
