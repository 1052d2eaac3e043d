/**
 * Keeps one static provider value, which reset sets back to zero.
 */
public class ToolkitResources {
   public static int provider;

   /** The code doesn't show what this resets before a toolkit switch; the state this class holds is cleared. */
   public static void reset(int dummy) {
      provider = 0;
   }
}
