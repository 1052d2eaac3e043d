public class Material {
   public int normalTexture;
}
