public class BodyModelB {
   public static RenderContext defaultContext;
   public int musicId;
   public static int p11Metrics;

   public BodyModelB(ArchiveCache arg0, int arg1) {
   }

   public BodyModelB() {
   }

   public static void handleOpcode216(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void handleOpcode438(ScriptStack arg0, byte arg1) {
       // TODO
   }

   public static void handleOpcode629(ScriptStack arg0, int arg1) {
       // TODO
   }

   public boolean hasFailed(byte arg0) {
      return false; // TODO
   }

   public void isLoaded(int arg0) {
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
