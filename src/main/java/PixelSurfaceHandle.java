/**
 * The software toolkit's off-screen depth buffer, width by height, handed to a render target.
 */
public class PixelSurfaceHandle extends ScriptDispatcher {
   PixelSurfaceHandle(int width, int height) {
      this.width = width * -1507416645;
      this.height = height * 60214823;
      // The float buffer is sized from the plain constructor arguments, not from the stored field
      // values.
      this.floatArray = new float[width * height];
   }
}
