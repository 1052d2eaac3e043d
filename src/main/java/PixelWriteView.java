public class PixelWriteView {
}
