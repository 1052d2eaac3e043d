public class TextureView extends PixelReadView {
}
