public class ChatManagerHelper {
}
