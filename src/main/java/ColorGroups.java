public class ColorGroups {
   public static int[] sourceColors;
}
