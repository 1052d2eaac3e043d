public class FrameProvider {
}
