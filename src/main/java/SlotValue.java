public class SlotValue {
}
