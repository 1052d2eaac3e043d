public class Opcode19Handlers {
}
