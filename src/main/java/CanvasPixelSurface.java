/*
 * Keeps one canvas's frame as an int array that a BufferedImage wraps without copying, so whatever
 * the renderer writes into pixels is what the image draws. allocate builds the array, the raster
 * and the image together, and resize calls it again. That swaps in a new, all-black buffer, so any
 * holder of the old pixels array must fetch it again. show copies the whole image, or one
 * rectangle of it, onto the canvas through a Graphics that is disposed even when drawing throws.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * The software toolkit's buffer for one canvas: an int array of 0xRRGGBB pixels, seen by AWT as an
 * image over the same array, drawn onto the canvas when shown.
 */
public class CanvasPixelSurface extends CanvasSurface {
   /**
    * The masks cover only red, green and blue, so the top byte of each pixel is ignored when the
    * image is drawn.
    */
   static final DirectColorModel COLOUR_MODEL = new DirectColorModel(24, 0xff0000, 0xff00, 0xff);
   Canvas canvas;
   int[] pixels;
   int width;
   int height;
   BufferedImage image;

   CanvasPixelSurface(Canvas canvas, int width, int height) {
      this.canvas = canvas;
      this.allocate(width, height);
   }

   void allocate(int width, int height) {
      // Sizes below 1 are raised to 1, so a canvas of zero size still gets a one-pixel buffer.
      this.width = Math.max(1, width);
      this.height = Math.max(1, height);
      this.pixels = new int[this.width * this.height];
      DataBufferInt buffer = new DataBufferInt(this.pixels, this.pixels.length);
      WritableRaster raster = Raster.createPackedRaster(buffer, this.width, this.height, this.width, new int[] {0xff0000, 0xff00, 0xff}, null);
      this.image = new BufferedImage(COLOUR_MODEL, raster, false, null);
   }

   @Override
   public int getWidth() {
      return this.width;
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   @Override
   void resize(int width, int height) {
      this.allocate(width, height);
   }

   /** Draws the buffer onto the canvas at its top-left. */
   void show() {
      // AWT returns null here while the canvas is not displayable, and the frame is then skipped.
      Graphics graphics = this.canvas.getGraphics();
      if (graphics != null) {
         try {
            graphics.drawImage(this.image, 0, 0, this.canvas);
         } finally {
            graphics.dispose();
         }
      }
   }

   /** Draws the rectangle (x, y, width, height) of the buffer onto the same place of the canvas. */
   void show(int x, int y, int width, int height) {
      Graphics graphics = this.canvas.getGraphics();
      if (graphics != null) {
         try {
            graphics.drawImage(this.image, x, y, x + width, y + height, x, y, x + width, y + height, this.canvas);
         } finally {
            graphics.dispose();
         }
      }
   }
}
