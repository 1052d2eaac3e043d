public class PointerEvent {
}
