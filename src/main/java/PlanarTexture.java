public class PlanarTexture {

   public PlanarTexture() {
   }
}
