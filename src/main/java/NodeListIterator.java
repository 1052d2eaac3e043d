public class NodeListIterator {
}
