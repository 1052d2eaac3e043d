/**
 * The software toolkit's off-screen depth buffer, width by height, handed to a render target.
 */
public class PixelSurfaceHandle implements SurfaceHandle {
   int width;
   int height;
   float[] depth;

   PixelSurfaceHandle(int width, int height) {
      this.width = width;
      this.height = height;
      this.depth = new float[width * height];
   }
}
