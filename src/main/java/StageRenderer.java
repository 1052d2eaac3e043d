public class StageRenderer {

   public static void renderStage(long arg0) {
       // TODO
   }
}
