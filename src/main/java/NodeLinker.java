public class NodeLinker {
}
