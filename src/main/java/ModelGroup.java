public class ModelGroup {
   public static int viewHeight;
}
