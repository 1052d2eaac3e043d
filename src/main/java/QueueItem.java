public class QueueItem {
}
