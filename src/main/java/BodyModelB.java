public class BodyModelB {
   public static RenderContext defaultContext;
   public int musicId;
   public static RenderContext p11Metrics;

   public BodyModelB() {
   }
}
