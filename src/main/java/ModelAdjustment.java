/**
 * The offsets an object's adjustment gives each of its model parts (three translations, then
 * three rotations stored at an eighth of their angle), and the same as one transform per part.
 */
public class ModelAdjustment {
   public int[][] offsets;
   Transform2[] transforms;

   /** One transform per part (at least 12 slots), null where the part has no offsets: the rotations, then the translation. */
   public Transform2[] getTransforms(byte unused) {
      // Built on the first call and cached, so later calls return the same array even if offsets
      // changes; when offsets is null nothing is built and null comes back.
      if (this.transforms == null && this.offsets != null) {
         // At least 12 slots: 3 parts still give an array of 12, with slots 3 to 11 null.
         Transform2[] built = new Transform2[Math.max(12, this.offsets.length)];
         for (int part = 0; part < this.offsets.length; ++part) {
            int[] offset = this.offsets[part];
            if (offset != null) {
               Transform2 transform = new Transform2();
               // The angles are stored at an eighth, so the shift restores them: a stored 512
               // becomes 4096, and the & 16383 below keeps each one in 0..16383.
               int rotateX = offset[3] << 3;
               int rotateY = offset[4] << 3;
               int rotateZ = offset[5] << 3;
               // Same order and senses as MeshData.rotate.
               if (rotateZ != 0) {
                  // Only z is negated, so a stored z angle turns the opposite way to the same
                  // value on x or y.
                  transform.rotate(0.0F, 0.0F, 1.0F, AngleTables.indexToRadians(-rotateZ & 16383));
               }
               if (rotateX != 0) {
                  transform.rotate(1.0F, 0.0F, 0.0F, AngleTables.indexToRadians(rotateX & 16383));
               }
               if (rotateY != 0) {
                  transform.rotate(0.0F, 1.0F, 0.0F, AngleTables.indexToRadians(rotateY & 16383));
               }
               transform.translate((float)offset[0], (float)offset[1], (float)offset[2]);
               built[part] = transform;
            }
         }
         this.transforms = built;
      }
      return this.transforms;
   }
}
