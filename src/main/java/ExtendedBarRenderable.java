public class ExtendedBarRenderable {

   public ExtendedBarRenderable() {
   }
}
