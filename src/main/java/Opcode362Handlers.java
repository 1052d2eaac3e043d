public class Opcode362Handlers {
}
