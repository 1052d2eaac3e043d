public class Opcode829Handlers {
}
