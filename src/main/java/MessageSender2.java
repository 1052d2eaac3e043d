public class MessageSender2 {
}
