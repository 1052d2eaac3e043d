public class NodeOwner {
}
