/**
 * Holds one static AbstractCanvas, sprite, shared by every caller.
 */
public class MapFlagSprite {
   public static AbstractCanvas sprite;
}
