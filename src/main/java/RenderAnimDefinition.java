/**
 * A render animation set: per body slot, a rotation (x, y, z) and an offset (x, y, z, in eighths)
 * that the appearance builder applies to each slot's mesh, and the transforms built from them.
 */
public class RenderAnimDefinition {
   /**
    * Rows are read at indices 0 to 5, so a non-null row needs at least six entries; a null row
    * gets no transform.
    */
   public int[][] slotOffsets;
   /**
    * Null until the first getSlotTransforms call that finds offsets; after that the same array is
    * returned.
    */
   Transform2[] slotTransforms;

   /**
    * One transform per slot that has an offset entry (null for the others), built once: the slot's
    * rotation, then its offset scaled by 8, as the builder applies them to meshes.
    */
   public Transform2[] getSlotTransforms(byte unused) {
      // With slotOffsets null, nothing is built and every call returns null.
      if (this.slotTransforms == null && this.slotOffsets != null) {
         Transform2[] transforms = new Transform2[this.slotOffsets.length];
         for (int slot = 0; slot < this.slotOffsets.length; slot++) {
            int[] offsets = this.slotOffsets[slot];
            if (offsets != null) {
               Transform2 transform = new Transform2();
               // Same order as the mesh rotation: z, then x, then y, angles in 1/16384 turns.
               transform.rotate(0.0F, 0.0F, 1.0F, (float)(offsets[2] * Math.PI / 8192.0D));
               // An angle of 4096 gives 4096 * pi / 8192, a quarter turn about x.
               transform.rotate(1.0F, 0.0F, 0.0F, (float)(offsets[0] * Math.PI / 8192.0D));
               transform.rotate(0.0F, 1.0F, 0.0F, (float)(offsets[1] * Math.PI / 8192.0D));
               // Shifting left by 3 multiplies by 8: an offset of 5 moves 40 units.
               transform.translate((float)(offsets[3] << 3), (float)(offsets[4] << 3), (float)(offsets[5] << 3));
               transforms[slot] = transform;
            }
         }
         this.slotTransforms = transforms;
      }
      return this.slotTransforms;
   }
}
