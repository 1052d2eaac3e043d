/**
 * Holds one shared integer, separator, that any code can read or set.
 */
public class TextConstants {
   public static int separator;
}
