public class FrameBuffer {
}
