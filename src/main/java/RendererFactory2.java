/*
 * Builds renderers and offers small standalone lookup and drawing helpers that share no state. All
 * four create methods return a new ja with the same four arguments, whatever their names suggest.
 * The constructor throws, so the class is used only through its static methods.
 */
import java.awt.Canvas;

public class RendererFactory2 {
   public static byte defaultByte;
   static int counter;

   public static Renderer createRenderer(Canvas canvas, TextureProvider resources, int width, int height) {
      return new ja(canvas, resources, width, height);
   }

   public static Renderer createBufferedRenderer(Canvas canvas, TextureProvider resources, int width, int height) {
      return new ja(canvas, resources, width, height);
   }

   public static Renderer createFastRenderer(Canvas canvas, TextureProvider resources, int width, int height) {
      return new ja(canvas, resources, width, height);
   }

   RendererFactory2() throws Throwable {
      throw new Error();
   }

   public static Renderer createDefaultRenderer(Canvas canvas, TextureProvider resources, int width, int height) {
      return new ja(canvas, resources, width, height);
   }

   // Rotates a point inside a 4096-unit square by the given number of quarter turns.
   public static int rotatePixel(int x, int y, int rotation, int dummy) {
      // Masking keeps rotation in 0..3, so 5 acts as 1 and -1 acts as 3. With rotation 1 and x =
      // 100, the result is 4095 - 100 = 3995. Only one coordinate is returned per call.
      rotation &= 3;
      return rotation == 0?y:(rotation == 1?4095 - x:(2 == rotation?4095 - y:x));
   }

   public static HashType findById(int id, byte dummy) {
      HashType[] types = LocationDefinition.getTypeArray((byte)116);
      HashType[] candidates = types;

      // A linear scan that returns the first type whose scaled code equals id, or null when none
      // matches.
      for(int index = 0; index < candidates.length; ++index) {
         HashType type = candidates[index];
         if(-849282295 * type.code == id) {
            return type;
         }
      }

      return null;
   }

   // Fills a circle row by row using the midpoint circle algorithm.
   static final void fillCircle(int centerX, int centerY, int radius, int color, int dummy) {
      // Fills the centre row first, then fills mirrored row pairs about centerY. For radius 2,
      // rows centerY±1 span centerX±2 and rows centerY±2 span centerX±1. There is no bounds check,
      // so every touched row and column must lie inside ViewportClip.rows.
      int minor = 0;
      int major = radius;
      int error = -radius;
      int step = -1;
      IntArrayFill.fillIntRange(ViewportClip.rows[centerY], centerX - radius, centerX + radius, color, (byte)6);

      while(major > minor) {
         step += 2;
         error += step;
         ++minor;
         if(error >= 0) {
            --major;
            error -= major << 1;
            int[] rowBelow = ViewportClip.rows[major + centerY];
            int[] rowAbove = ViewportClip.rows[centerY - major];
            int right = centerX + minor;
            int left = centerX - minor;
            IntArrayFill.fillIntRange(rowBelow, left, right, color, (byte)6);
            IntArrayFill.fillIntRange(rowAbove, left, right, color, (byte)6);
         }

         int spanRight = centerX + major;
         int spanLeft = centerX - major;
         int[] lowerRow = ViewportClip.rows[minor + centerY];
         int[] upperRow = ViewportClip.rows[centerY - minor];
         IntArrayFill.fillIntRange(lowerRow, spanLeft, spanRight, color, (byte)6);
         IntArrayFill.fillIntRange(upperRow, spanLeft, spanRight, color, (byte)6);
      }

   }

   public static CharHasher findSpecialByCode(int code, int dummy) {
      CharHasher[] types = VarpStore.getSpecialTypes((byte)-10);

      // Scans the five types from VarpStore.getSpecialTypes in their fixed order and returns the
      // first code match, or null if none matches.
      for(int index = 0; index < types.length; ++index) {
         CharHasher type = types[index];
         if(type.code * -77652077 == code) {
            return type;
         }
      }

      return null;
   }
}
