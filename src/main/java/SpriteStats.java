/**
 * Holds one static count, zero until some code adds to it.
 */
public class SpriteStats {
   public static int loaded;
}
