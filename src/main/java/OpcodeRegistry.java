public class OpcodeRegistry {
}
