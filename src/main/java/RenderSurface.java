/**
 * A surface a toolkit draws into, a window or a canvas of a size: made current before drawing,
 * resized with its canvas, presented and released. Several calls stand under more than one name.
 */
public abstract class RenderSurface extends CanvasSurface {
   /**
    * The drawable size; Renderer.getScreenSize reads both values from the surface being drawn on.
    */
   public abstract int getWidth();

   public abstract int getHeight();

   abstract void close();

   abstract void destroy();

   /**
    * Each Alt-suffixed method is abstract in its own right, so a subclass must implement every
    * form; nothing here routes one to another.
    */
   abstract int getHeightAlt();

   abstract int getHeightAlt2();

   abstract int getWidthAlt();

   abstract int getWidthAlt2();

   abstract int getWidthAlt3();

   abstract int getWidthAlt4();

   abstract int getWidthAlt5();

   abstract boolean isReady();

   abstract boolean isReadyAlt();

   abstract boolean makeCurrent();

   abstract boolean makeCurrentAlt();

   abstract boolean makeCurrentAlt2();

   abstract boolean makeCurrentAlt3();

   /**
    * Reached through resize below, which Renderer.resizeCanvas calls for any added canvas other
    * than the current one.
    */
   abstract void onResize(int newWidth, int newHeight);

   abstract void onResizeAlt(int newWidth, int newHeight);

   abstract void onResizeAlt2(int newWidth, int newHeight);

   abstract void release();

   abstract int skipSync(int x, int y);

   abstract int skipSyncAlt(int x, int y);

   abstract int skipSyncAlt2(int x, int y);

   abstract int swapBuffers();

   abstract int swapBuffersAlt();

   abstract int swapBuffersAlt2();

   /** A canvas surface is resized through the surface's own resize call. */
   @Override
   void resize(int width, int height) {
      onResize(width, height);
   }
}
