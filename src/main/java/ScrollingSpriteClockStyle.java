/**
 * Holds one shared static int, scrollSpeed, which is zero until something sets it.
 */
public class ScrollingSpriteClockStyle {
   public static int scrollSpeed;
}
