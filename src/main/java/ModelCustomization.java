/** Per-instance replacement of a definition's meshes, recolours and retextures; key tells cached models apart. */
public class ModelCustomization {
   public long key;
   public int[] modelIds;
   public short[] recolors;
   public short[] retextures;
}
