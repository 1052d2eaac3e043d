public class CompassModel extends ComponentCompassModel {
   public static AbstractCanvas compassModelCanvas;
   public static Object font;
   public static Object iconFont;
   public static AbstractCanvas otherLevelSprite;

   public void getCompassValue(int arg0) {
       // TODO
   }

   public static void handleOpcode141(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void handleOpcode646(ScriptStack arg0, int arg1) {
       // TODO
   }

   public static void releaseEntry(int arg0, int arg1) {
       // TODO
   }

   public static void removeTag(int arg0, int arg1) {
       // TODO
   }

   public static void runScript(int arg0, int arg1) {
       // TODO
   }
}
