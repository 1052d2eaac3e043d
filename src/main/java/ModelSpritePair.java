public class ModelSpritePair {
   public int model;
   public int pendingSprite;
}
