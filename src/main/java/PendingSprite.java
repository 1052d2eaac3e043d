public class PendingSprite {
}
