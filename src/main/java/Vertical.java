public class Vertical {
   public static int loadingAssets;
}
