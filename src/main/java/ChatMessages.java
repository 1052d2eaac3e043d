public class ChatMessages {
}
