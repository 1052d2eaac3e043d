public class SoftwareRenderTarget {

   public SoftwareRenderTarget() {
   }
}
