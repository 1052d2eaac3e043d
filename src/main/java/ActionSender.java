public class ActionSender {
}
