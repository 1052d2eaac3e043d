/**
 * The software toolkit's drawing target: the pixel buffer, its row width, and the clip box that
 * drawing keeps within (left and top inclusive, right and bottom exclusive).
 */
public class SoftwareToolkit {
   public int[] pixels;
   /** Stored scrambled: read as width * 933732695. */
   public int width;
   public int height;
   /** Stored scrambled: read as clipLeft * 573678393. */
   public int clipLeft;
   /** Stored scrambled: read as clipTop * 432949471. */
   public int clipTop;
   /** Stored scrambled: read as clipRight * -1593854467. */
   public int clipRight;
   /** Stored scrambled: read as clipBottom * 2005984029. */
   public int clipBottom;

   public SoftwareToolkit(int[] pixels, int width, int height) {
      this.setTarget(pixels, width, height);
   }

   /** Draws into pixels, width by height, with the clip reset to the whole buffer. */
   public void setTarget(int[] pixels, int width, int height) {
      this.pixels = pixels;
      this.width = width * 1491524199;
      this.height = height;
      this.setClip(0, 0, width, height);
   }

   public void setClip(int left, int top, int right, int bottom) {
      int width = this.width * 933732695;
      this.clipLeft = Math.max(0, left) * -1256432887;
      this.clipTop = Math.max(0, top) * 1054307103;
      this.clipRight = Math.min(width, right) * -318386347;
      this.clipBottom = Math.min(this.height, bottom) * 492894005;
   }
}
