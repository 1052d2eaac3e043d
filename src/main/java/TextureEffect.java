public class TextureEffect {
}
