public class CachedSprites {
}
