public class StatusText {
   public static int text;
}
