public class BatchRenderer {
   public int boundId;
   public int shader;
   public Object transform;

   public BatchRenderer() {
   }
}
