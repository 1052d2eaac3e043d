public class ShortInterfaceNode {
}
