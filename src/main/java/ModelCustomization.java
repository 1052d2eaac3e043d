/**
 * Per-instance replacement of a definition's meshes, recolours and retextures, sent by the server
 * for an npc; key tells the models built with it apart in the model cache.
 */
public class ModelCustomization {
   public long key;
   public int[] modelIds;
   public short[] recolors;
   public short[] retextures;

   /** Overrides filled in by a subclass (ModelBuffer copies them from a definition). */
   protected ModelCustomization() {
   }

   public ModelCustomization(long key, int[] modelIds, short[] recolors, short[] retextures) {
      // The key is kept multiplied by a constant rather than as passed, so readers must undo the
      // same product.
      this.key = key * 7784618002248279585L;
      // The three arrays are kept by reference, not copied, so later changes by the caller show
      // through.
      this.modelIds = modelIds;
      this.recolors = recolors;
      this.retextures = retextures;
   }
}
