public class ChatMember {
}
