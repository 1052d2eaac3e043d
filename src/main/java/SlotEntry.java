public class SlotEntry {
}
