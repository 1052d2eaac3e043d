import java.nio.ByteBuffer;

public class RenderDevice {
   public boolean bigEndianIndices;
   public Matrix4 matrix;
   public BaseRenderPass renderPass;
   public int renderState;
   public ByteBuffer scratchBuffer;
   public int shaderProgram;
   public int shadingPixels;
   public int uploadFlags;

   public void beginDraw() {
       // TODO
   }

   public void bindTexture(GlTexture arg0) {
       // TODO
   }

   public void bindVertexBuffer(VertexBuffer arg0) {
       // TODO
   }

   public void createDynamicTexture(Object arg0, ScriptOpHandler arg1, int arg2, int arg3) {
       // TODO
   }

   public void createIndexBuffer(int arg0, byte[] arg1, int arg2, boolean arg3) {
       // TODO
   }

   public void createIntTexture(int arg0, int arg1, boolean arg2, int[] arg3) {
       // TODO
   }

   public void createStaticTexture(Object arg0, ScriptOpHandler arg1, int arg2, int arg3) {
       // TODO
   }

   public void createTexture(int arg0, int arg1, boolean arg2, int[] arg3, int arg4, int arg5) {
       // TODO
   }

   public void createVertexBuffer(boolean arg0) {
       // TODO
   }

   public void deleteObject(int arg0) {
       // TODO
   }

   public void drawElements(GpuBuffer arg0, int arg1, int arg2, int arg3) {
       // TODO
   }

   public int getOffset() {
      return 0; // TODO
   }

   public int[] getPixelRegion(int arg0, int arg1, int arg2, int arg3) {
      return null; // TODO
   }

   public Object getRenderTarget(int arg0) {
      return null; // TODO
   }

   public void setAlpha(int arg0) {
       // TODO
   }

   public void setCapacity(int arg0) {
       // TODO
   }
}
