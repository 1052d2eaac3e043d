public class PendingEvent {
}
