public class SlotHolder {
}
