public class SlotCapacity {
}
