public class ModelEntity {
   public int boundingSize;
   public int definition;
   public int spawnLevel;
   public int spawnOrder;
   public int spawnTick;
}
