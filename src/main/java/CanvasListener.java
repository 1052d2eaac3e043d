public class CanvasListener {
}
