/*
 * Builds a DirectXRenderer for the canvas only after two checks pass: hardware support, and the
 * shared interface reporting the jagdx library. Any failure reaches the caller as a
 * RuntimeException with an empty message.
 */
import java.awt.Canvas;

public class DirectXDeviceFactory {
   public static Renderer create(Canvas canvas, TextureProvider context, ArchiveCache archiveCache, int mode) {
      try {
         boolean supported = HardwareRenderer.isHardwareSupported();
         if(!supported) {
            throw new RuntimeException("");
         } else if(!SceneEntryManager.getSharedInterface(-1202201101).hasLibrary("jagdx", -874243657)) {
            throw new RuntimeException("");
         } else {
            Renderer renderer = DirectXRenderer.createRenderer(canvas, context, archiveCache, mode);
            return renderer;
         }
      } catch (RuntimeException runtimeException) {
         throw runtimeException;
      } catch (Throwable throwable) {
         throw new RuntimeException("");
      }
   }

   /**
    * This constructor always throws, so create can only be used statically.
    */
   DirectXDeviceFactory() throws Throwable {
      throw new Error();
   }
}
