public class Opcode338Handlers {
}
