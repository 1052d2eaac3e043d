public class NoiseTextureOperation {
   public int dampingFactor;
   public int pitch;
   public int tableLength;
   public int tiled;
   public int wrapLength;

   public void fillSamples(int arg0, int[] arg1, int arg2) {
       // TODO
   }

   public void tick(int arg0) {
       // TODO
   }
}
