public class QueuedTask {
}
