public class TaggedNode {
}
