public class Opcode964Handlers {
}
