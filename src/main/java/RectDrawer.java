public class RectDrawer {

   public static void drawRectFromStack(ScriptStack arg0, int arg1) {
       // TODO
   }
}
