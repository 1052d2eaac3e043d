public class OpcodeHandler {
}
