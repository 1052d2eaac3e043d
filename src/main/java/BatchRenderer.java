public class BatchRenderer {
   public int boundId;
   public int shader;
   public Object transform;

   public BatchRenderer(ShaderToolkit arg0) {
   }

   public BatchRenderer() {
   }

   public void setModelMatrix(Matrix4 arg0) {
       // TODO
   }

   public void setQuadCount(int arg0) {
       // TODO
   }
}
