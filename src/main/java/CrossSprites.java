/**
 * One shared static array of canvases, which nothing here fills.
 */
public class CrossSprites {
   public static AbstractCanvas[] crosses;
}
