public class Opcode877Handlers {
}
