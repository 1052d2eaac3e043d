/**
 * What a toolkit draws into on one AWT canvas. Each toolkit makes its own kind.
 */
public abstract class CanvasSurface {
   /**
    * Each toolkit's kind reports its own size, and resize may fail with a SurfaceException.
    */
   public abstract int getWidth();

   public abstract int getHeight();

   /** Follows the canvas to its new size. */
   abstract void resize(int width, int height) throws SurfaceException;
}
