public class SlotLimits {
}
