public class ModelEntity {
   public int boundingSize;
   public int definition;
   public int spawnLevel;
   public int spawnOrder;
   public int spawnTick;

   public void getRenderHeight(byte arg0) {
       // TODO
   }

   public void setOrientation(int arg0, boolean arg1, byte arg2) {
       // TODO
   }
}
