public class CompassModel {
   public static int compassModelCanvas;
   public static Object font;
   public static Object iconFont;
   public static int otherLevelSprite;

   public static void draw(int arg0, int arg1, int arg2, int arg3, int arg4) {
       // TODO
   }

   public static void fillSpan(int arg0, int arg1, int arg2, int arg3, int arg4) {
       // TODO
   }

   public void getCompassValue(int arg0) {
       // TODO
   }

   public static void handleOpcode141(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void handleOpcode646(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void runScript(int arg0, int arg1) {
       // TODO
   }
}
