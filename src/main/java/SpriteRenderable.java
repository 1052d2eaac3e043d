public class SpriteRenderable {
}
