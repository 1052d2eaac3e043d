/**
 * Shares one sprite id through a static field that starts at 0 until something assigns it.
 */
public class NameIcons {
   public static int nameIconsSpriteId;
}
