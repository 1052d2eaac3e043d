public class NodeQueueIterator {
}
