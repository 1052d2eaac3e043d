public class BodyModelB {
   public static RenderContext defaultContext;
   public static int p11Metrics;

   public static void handleOpcode216(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void handleOpcode438(ScriptStack arg0, byte arg1) {
       // TODO
   }

   public static void handleOpcode629(ScriptStack arg0, int arg1) {
       // TODO
   }

   public void isReady(int arg0) {
       // TODO
   }

   public AudioStream nextStream(int arg0) {
      return null; // TODO
   }

   public void streamId(int arg0) {
       // TODO
   }
}
