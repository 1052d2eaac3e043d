public class PendingTask {
}
