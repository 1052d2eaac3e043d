public class QuickChatMessage {
}
