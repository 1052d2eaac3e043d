/**
 * Per-npc replacement of the definition's models, recolours and retextures, sent by the server;
 * key tells the models built with it apart in the model cache.
 */
public class ModelOverrides {
   public long key;
   public int[] modelIds;
   public short[] recolors;
   public short[] retextures;

   public ModelOverrides(long key, int[] modelIds, short[] recolors, short[] retextures) {
      this.key = key;
      this.modelIds = modelIds;
      this.recolors = recolors;
      this.retextures = retextures;
   }
}
