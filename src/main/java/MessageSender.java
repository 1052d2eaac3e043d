public class MessageSender {
}
