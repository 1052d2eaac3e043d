public class NodeSorter {
}
