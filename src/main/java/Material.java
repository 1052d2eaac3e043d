public class Material {
   public int normalTexture;

   public boolean isLoaded() {
      return false; // TODO
   }
}
