public class FrameRenderer {
}
