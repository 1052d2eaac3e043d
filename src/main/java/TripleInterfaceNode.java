public class TripleInterfaceNode {
}
