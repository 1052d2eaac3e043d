public class SkinSource {
   public static int instance;
}
