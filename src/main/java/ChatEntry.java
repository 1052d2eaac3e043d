public class ChatEntry {
}
