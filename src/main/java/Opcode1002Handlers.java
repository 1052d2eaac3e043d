public class Opcode1002Handlers {
}
