public class BarRenderable {

   public BarRenderable() {
   }
}
