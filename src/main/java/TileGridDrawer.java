public class TileGridDrawer {

   public static void drawTileGrid(Renderer arg0, int arg1, int arg2, LocationDefinition arg3, int arg4, int arg5) {
       // TODO
   }
}
