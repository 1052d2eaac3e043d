public class ChatDecoder {
}
