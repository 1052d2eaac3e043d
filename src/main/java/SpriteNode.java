public class SpriteNode {
}
