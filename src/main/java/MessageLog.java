public class MessageLog {
}
