public class TextureView {
}
