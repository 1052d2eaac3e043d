public class QueuedShortCount {
}
