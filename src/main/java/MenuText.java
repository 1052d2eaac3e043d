public class MenuText {
   public static String[] lines;
}
