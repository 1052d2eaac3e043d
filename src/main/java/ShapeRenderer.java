public class ShapeRenderer {
   public static int shapeValue;

   public static void drawRectSlow(int arg0, int arg1, int arg2, int arg3, int arg4, byte arg5) {
       // TODO
   }

   public static void fillIntRange(int[] arg0, int arg1, int arg2, int arg3, byte arg4) {
       // TODO
   }

   public static void handleOpcode54(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void handleOpcode723(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void handleOpcode75(ScriptStack arg0, int arg1) {
       // TODO
   }
}
