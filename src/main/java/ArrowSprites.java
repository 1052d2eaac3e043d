/**
 * Holds one shared sprite array, null until some code assigns it.
 */
public class ArrowSprites {
   public static AbstractCanvas[] arrowSprites;
}
