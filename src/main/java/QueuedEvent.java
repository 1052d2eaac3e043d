public class QueuedEvent {
}
