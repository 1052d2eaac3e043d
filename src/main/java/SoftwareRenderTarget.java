public class SoftwareRenderTarget {

   public SoftwareRenderTarget(SoftwareRasterizer arg0) {
   }

   public SoftwareRenderTarget() {
   }
}
