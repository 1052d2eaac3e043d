/**
 * The direction a definition faces by default: one of the eight step directions (StepDirection).
 */
public class CategoryType {
   // The code doesn't show which direction a definition without opcode 125 takes; null is none.
   public static CategoryType DEFAULT;
}
