/**
 * Static sprite state: a count, plus an array that is null until assigned.
 */
public class SpriteStore {
   public static int iconSprites;
   public static AbstractCanvas[] sprites;
}
