public class SpriteLoader {
}
