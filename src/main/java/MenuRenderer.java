public class MenuRenderer {

   public static void drawMessage(String arg0, boolean arg1, Renderer arg2, TextRenderer arg3, RenderContext arg4, int arg5) {
       // TODO
   }

   public static void handleOpcode204(ScriptStack arg0, byte arg1) {
       // TODO
   }

   public static void handleOpcode219(ScriptStack arg0, byte arg1) {
       // TODO
   }

   public static void handleOpcode762(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void refresh(byte arg0) {
       // TODO
   }
}
