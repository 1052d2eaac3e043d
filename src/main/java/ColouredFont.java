public class ColouredFont {

   public ColouredFont(SoftwareRasterizer arg0, NativeTask arg1, RenderContext arg2, IndexedSprite[] arg3, Object arg4) {
   }

   public ColouredFont() {
   }
}
