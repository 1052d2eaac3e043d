public class AlphaFont {

   public AlphaFont(SoftwareRasterizer arg0, NativeTask arg1, RenderContext arg2, IndexedSprite[] arg3, Object arg4) {
   }

   public AlphaFont() {
   }
}
