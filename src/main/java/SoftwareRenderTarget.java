/**
 * The render target of the native software toolkit (sw3d): drawing is redirected into an
 * off-screen buffer held by the library, so every call goes to the library through nativeid.
 * It is also the framebuffer that the toolkit's createRenderTarget hands out.
 */
public class SoftwareRenderTarget extends FrameBuffer implements RenderTarget {
   /**
    * The library's handle to the off-screen buffer; no Java code here assigns it, and every native
    * method acts through it.
    */
   long nativeid;

   /**
    * Construction and native init happen in one step, so no method is reachable before init has
    * run.
    */
   SoftwareRenderTarget(SoftwareRasterizer rasterizer) {
      this.init(rasterizer);
   }

   native void init(SoftwareRasterizer rasterizer);

   /**
    * scaleX, scaleY and scaleZ run entirely in native code; Java adds no rounding or range check.
    */
   @Override
   public native float scaleX(float value);

   /**
    * The array, offset and stride go to the library unchanged; Java does no bounds checking on
    * them.
    */
   @Override
   public native void drawPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride);

   @Override
   public native float scaleY(float value);

   @Override
   public native float scaleZ(float value);

   @Override
   public native boolean isEnabled();

   @Override
   public native void setFlags(boolean first, boolean second);

   @Override
   public native boolean isActive();

   /**
    * The byte data is handed over together with its format, and the library interprets it.
    */
   @Override
   public native void drawTexture(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int stride);

   @Override
   public native void drawRegion(int x, int y, int width, int height, int[] pixels, int offset);

   @Override
   public native boolean isReady();

   /**
    * Sizes are asked of the library on each call; Java caches none of them.
    */
   @Override
   public native int getWidth();

   @Override
   public native int getHeight();

   @Override
   public native int getDepth();

   @Override
   public native float mapX(float value);

   @Override
   public native float mapY(float value);

   @Override
   public native void drawTextureRegion(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int stride);

   @Override
   public native float mapZ(float value);

   @Override
   public native int getId();

   @Override
   public native boolean isDirty();

   @Override
   public native boolean isLocked();

   @Override
   public native void drawRegionAlt(int x, int y, int width, int height, int[] pixels, int offset);

   @Override
   public native void setFlagsA(boolean first, boolean second);

   @Override
   public native void setFlagsB(boolean first, boolean second);

   @Override
   public native void setFlagsC(boolean first, boolean second);

   @Override
   public native void drawPixelsOffset(int x, int y, int width, int height, int[] pixels, int offset, int stride);

   @Override
   public native void drawRegion2(int x, int y, int width, int height, int[] pixels, int offset);

   @Override
   public native void drawTexture2(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int stride);

   @Override
   public native void drawRegion3(int x, int y, int width, int height, int[] pixels, int offset);

   @Override
   public native boolean isValid();

   @Override
   public native void drawTexture3(int x, int y, int width, int height, byte[] data, TextureFormat format, int offset, int stride);

   @Override
   public native int getX();

   @Override
   public native int getY();

   @Override
   public native boolean isFlagA();

   @Override
   public native boolean isFlagB();

   @Override
   public native boolean isFlagC();

   /**
    * Listener bookkeeping lives in the library; the Java object keeps no list of its own.
    */
   @Override
   public native void addListener(RenderListener listener);

   @Override
   public native void removeListener(RenderListener listener);

   /**
    * open, close, pause, resume, reset and flush touch no Java state; their effects exist only in
    * the library.
    */
   @Override
   public native void open();

   @Override
   public native void close();

   @Override
   public native void pause();

   @Override
   public native void resume();

   @Override
   public native void reset();

   @Override
   public native void flush();

   @Override
   public native void setListener(RenderListener listener);

   /**
    * No Java field changes here; afterwards only the library knows whether the handle can still be
    * used.
    */
   @Override
   public native void dispose();

   @Override
   public native int getWidthAlt();

   @Override
   public native int getWidthB();

   @Override
   public native int getWidthC();

   @Override
   public native int getWidthD();

   @Override
   public native int getWidthE();

   @Override
   public native int getHeightB();

   @Override
   public native int getHeightC();

   /**
    * Package-private, unlike most members, so only classes in the same package can call it.
    */
   @Override
   native boolean isActive2();

   @Override
   public native boolean isVisible();

   /**
    * Package-private as well, so it is reachable only from within the package.
    */
   @Override
   native boolean isVisible2();

   @Override
   public native void attachListener(int attachment, ListenerSink sink);

   @Override
   public native void registerListener(int attachment, ListenerSink sink);

   @Override
   public native void addFrameListener(int attachment, ListenerSink sink);

   @Override
   public native void detachListener(int attachment, ListenerSink sink);

   @Override
   public native void removeFrameListener(int attachment, ListenerSink sink);

   /**
    * Overloads of setCallback are chosen at compile time by the argument's static type.
    */
   @Override
   public native void setCallback(FrameCallback callback);

   @Override
   public native void setCallback(RenderCallback callback);

   @Override
   public native void clearCallback(FrameCallback callback);

   @Override
   public native void onAttach();

   @Override
   public native void onDetach();

   @Override
   public native void onReset();

   /**
    * The refresh family is package-private too; each returns the library's boolean result
    * unchanged.
    */
   @Override
   native boolean refresh();

   @Override
   native boolean refreshAlt();

   @Override
   native boolean refreshB();

   @Override
   native boolean refreshC();
}
