public class ChatRequest {
}
