/**
 * Per-instance replacement of a definition's meshes, recolours and retextures, sent by the server
 * for an npc; key tells the models built with it apart in the model cache.
 */
public class ModelCustomization {
   public long key;
   public int[] modelIds;
   public short[] recolors;
   public short[] retextures;

   public ModelCustomization(long key, int[] modelIds, short[] recolors, short[] retextures) {
      this.key = key;
      this.modelIds = modelIds;
      this.recolors = recolors;
      this.retextures = retextures;
   }
}
