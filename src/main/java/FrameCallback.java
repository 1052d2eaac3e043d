public class FrameCallback {
}
