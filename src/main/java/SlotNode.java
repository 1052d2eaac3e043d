public class SlotNode {
}
