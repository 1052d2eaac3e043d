public class ChatSettings {
}
