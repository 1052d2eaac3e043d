/** What an interface model of kind 8 or 9 is drawn from: an item container (WeightedIdSet). */
public class ModelGroup extends RSBitsBuffer {
   /**
    * Static, so one value is shared by every container rather than held per instance.
    */
   public static int viewHeight;

   // The code doesn't show how a container's items become one model, so none is built (callers then draw nothing).
   Model buildModel(Renderer renderer, int flags, AnimationState animation, int animId, boolean kindNine, ModelBuilder appearance, int dummy) {
      // Always null; every argument is ignored, kindNine and appearance included.
      return null;
   }
}
