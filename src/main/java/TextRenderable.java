public class TextRenderable {
}
