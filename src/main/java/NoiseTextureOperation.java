public class NoiseTextureOperation {
   public int dampingFactor;
   public int pitch;
   public int tableLength;
   public int tiled;
   public int wrapLength;
}
