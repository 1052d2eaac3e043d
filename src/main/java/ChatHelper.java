public class ChatHelper {
}
