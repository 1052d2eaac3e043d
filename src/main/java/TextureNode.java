public class TextureNode {
}
