/**
 * Keeps one shared counter as a public static int, zero at start.
 */
public class LevelIndicator {
   public static int counter;
}
