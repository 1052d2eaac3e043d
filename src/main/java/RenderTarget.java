/**
 * Lifecycle extended with int-pixel, region and texture drawing, per-axis float scaling and
 * mapping, size, position and id getters, and paired boolean flag setters with flag and state
 * queries.
 */
public interface RenderTarget extends Lifecycle {
   /**
    * scaleX, scaleY and scaleZ, like mapX, mapY and mapZ, each take and return one float for one
    * axis.
    */
   float scaleX(float value);

   /**
    * Int-pixel draws: drawPixels and drawPixelsOffset take an offset and a stride, while the
    * drawRegion variants take an offset only.
    */
   void drawPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride);

   float scaleY(float value);

   float scaleZ(float value);

   boolean isEnabled();

   void setFlags(boolean first, boolean second);

   boolean isActive();

   /**
    * Byte-data draws pair the array with a TextureFormat, an offset and a stride.
    */
   void drawTexture(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int stride);

   void drawRegion(int x, int y, int width, int height, int[] pixels, int offset);

   boolean isReady();

   int getWidth();

   int getHeight();

   int getDepth();

   float mapX(float value);

   float mapY(float value);

   void drawTextureRegion(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int stride);

   float mapZ(float value);

   int getId();

   boolean isDirty();

   boolean isLocked();

   void drawRegionAlt(int x, int y, int width, int height, int[] pixels, int offset);

   void setFlagsA(boolean first, boolean second);

   void setFlagsB(boolean first, boolean second);

   void setFlagsC(boolean first, boolean second);

   void drawPixelsOffset(int x, int y, int width, int height, int[] pixels, int offset, int stride);

   void drawRegion2(int x, int y, int width, int height, int[] pixels, int offset);

   void drawTexture2(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int stride);

   void drawRegion3(int x, int y, int width, int height, int[] pixels, int offset);

   boolean isValid();

   void drawTexture3(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int stride);

   int getX();

   int getY();

   boolean isFlagA();

   boolean isFlagB();

   boolean isFlagC();
}
