public class ChatEncoder {
}
