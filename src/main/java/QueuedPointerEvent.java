public class QueuedPointerEvent {
}
