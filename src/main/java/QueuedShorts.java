public class QueuedShorts {
}
