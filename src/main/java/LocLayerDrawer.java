public class LocLayerDrawer {

   public static void drawShadedBar(Renderer arg0, int arg1, int arg2, LocationDefinition arg3, int arg4) {
       // TODO
   }
}
