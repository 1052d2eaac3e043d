public class MonoFont {

   public MonoFont(SoftwareRasterizer arg0, NativeTask arg1, RenderContext arg2, IndexedSprite[] arg3, Object arg4) {
   }

   public MonoFont() {
   }
}
