/**
 * A quaternion (x, y, z, w) for rotations, with a small pool of reusable instances.
 */
public class PipelineB {
   /**
    * This is a fixed 16-slot free stack shared by every thread. poolSize counts the filled slots
    * and changes only while the pool lock is held.
    */
   static PipelineB[] pool = new PipelineB[16];
   static int poolSize;
   public float x;
   public float y;
   public float z;
   /**
    * w starts at 1, so a freshly made instance is the identity rotation.
    */
   public float w = 1.0F;

   public PipelineB() {
   }

   public static PipelineB fromPool(float x, float y, float z, float w) {
      PipelineB quaternion;
      synchronized (pool) {
         // An empty pool makes a new instance; otherwise the top slot is reused. All four fields
         // are overwritten below, so no stale values survive.
         quaternion = poolSize == 0 ? new PipelineB() : pool[--poolSize];
      }

      quaternion.x = x;
      quaternion.y = y;
      quaternion.z = z;
      quaternion.w = w;
      return quaternion;
   }

   /** Returns this instance to the pool; it must not be used afterwards. */
   public void release() {
      synchronized (pool) {
         // When the pool already holds 16 instances, the returned one is simply dropped.
         if (poolSize < pool.length) {
            pool[poolSize++] = this;
         }
      }
   }

   public static PipelineB conjugateOf(PipelineB quaternion) {
      // For a unit quaternion the conjugate is its inverse rotation.
      return fromPool(-quaternion.x, -quaternion.y, -quaternion.z, quaternion.w);
   }

   /** first times second, in a pooled instance. */
   public static PipelineB product(PipelineB first, PipelineB second) {
      // Copying first into a pooled instance leaves both inputs unchanged.
      PipelineB result = fromPool(first.x, first.y, first.z, first.w);
      result.multiply(second);
      return result;
   }

   /** this = this times other. */
   public void multiply(PipelineB other) {
      // Temporaries keep the old components until all four are computed. Example: i times j, that
      // is (1,0,0,0) by (0,1,0,0), gives (0,0,1,0), which is k.
      float x = this.w * other.x + this.x * other.w + this.y * other.z - this.z * other.y;
      float y = this.w * other.y - this.x * other.z + this.y * other.w + this.z * other.x;
      float z = this.w * other.z + this.x * other.y - this.y * other.x + this.z * other.w;
      float w = this.w * other.w - this.x * other.x - this.y * other.y - this.z * other.z;
      this.x = x;
      this.y = y;
      this.z = z;
      this.w = w;
   }
}
