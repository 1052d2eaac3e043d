/**
 * Holds one shared bold text renderer and forwards icon readiness checks to
 * MinimapRenderer.isIconReady.
 */
public class ColorTable {
   public static TextRenderer boldText;

   /** Whether the icon's map sprite is ready, as MinimapRenderer.isIconReady tells it. */
   static boolean isLoaded(SceneObject icon, int dummy) {
      return MinimapRenderer.isIconReady(icon);
   }
}
