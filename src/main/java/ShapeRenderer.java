public class ShapeRenderer {
   public static int shapeValue;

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
