/**
 * One static int, colorA, which is 0 until assigned.
 */
public class RenderColors {
   public static int colorA;
}
