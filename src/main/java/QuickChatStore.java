public class QuickChatStore {
}
