/**
 * One mip level of a 2D texture, for a framebuffer to draw into and the toolkit to read.
 */
public class PixelBufferView extends PixelReadView implements PixelWriteView {
   GlTexture2D texture;
   int level;

   /**
    * Only stores the texture and the level; making a view issues no GL call.
    */
   PixelBufferView(GlTexture2D texture, int level) {
      this.texture = texture;
      this.level = level;
   }
}
