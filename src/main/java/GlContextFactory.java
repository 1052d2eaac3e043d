/*
 * Builds a renderer for an AWT canvas. It checks hardware support, loads a native library,
 * prepares the canvas and starts an OpenGL context on it. It then wraps the returned handle in a
 * PrinevioRenderer, whose initialize step runs before the renderer is returned.
 */
import prinevio.OpenGL;

import java.awt.Canvas;

public class GlContextFactory {
    /**
     * Throws on construction, so any attempt to create an instance fails.
     */
    GlContextFactory() throws Throwable {
        throw new Error();
    }

    public static Renderer createContext(Canvas canvas, TextureProvider textureSource, ArchiveCache cache, int i) {
        try {
            boolean bool = OpenGLToolkit.isHardwareSupported();
            if (!bool) throw new RuntimeException("");
            if (!SceneEntryManager.getSharedInterface(-470367725).loadNativeLibrary("prinevio", 1216555149)) throw new RuntimeException("");
            InputHandler.prepareCanvas(canvas, 65280);
            OpenGL opengl = new OpenGL();
            long l = opengl.init(canvas,
                    8, 8, 8, 24, 0, i);
            // A zero handle from init means no context was created.
            if (l == 0L) throw new RuntimeException("");
            PrinevioRenderer renderer = new PrinevioRenderer(opengl, canvas, l, textureSource, cache, i);
            renderer.initialize();
            return renderer;
        } catch (RuntimeException runtimeexception) {
            throw runtimeexception;
        } catch (Throwable throwable) {
            throw new RuntimeException("");
        }
    }
}
