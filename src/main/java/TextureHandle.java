public class TextureHandle {
}
