public class NodeTable {
}
