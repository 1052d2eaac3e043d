/**
 * Holds one shared array of AbstractCanvas sprites, null until assigned.
 */
public class EdgeArrowSprites {
   public static AbstractCanvas[] compassSprites;
}
