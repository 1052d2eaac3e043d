public class SpriteRequest {
}
