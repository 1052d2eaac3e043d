public class Opcode572Handlers {
}
