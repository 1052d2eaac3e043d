public class PixelReadView extends TextureView {
}
