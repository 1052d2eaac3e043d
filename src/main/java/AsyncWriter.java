public class AsyncWriter {

   public static void dropClient(int arg0) {
       // TODO
   }

   public static void handleDisconnect(int arg0) {
       // TODO
   }

   public static void handleOpcode253(ScriptStack arg0, byte arg1) {
       // TODO
   }

   public static void runComponentOp(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, byte arg3) {
       // TODO
   }

   public void setHost(Object arg0, short arg1) {
       // TODO
   }

   public void setHost(String arg0, short arg1) {
       // TODO
   }
}
