public class EntryNode {
}
