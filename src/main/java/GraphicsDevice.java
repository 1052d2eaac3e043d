public class GraphicsDevice {
   public int bigEndian;

   public void createIndexBuffer(int arg0, byte[] arg1, int arg2, boolean arg3) {
       // TODO
   }

   public void drawIndexed(IndexBuffer arg0, int arg1, int arg2, int arg3) {
       // TODO
   }

   public void setColor(int arg0) {
       // TODO
   }

   public void setVertexAttributes(VertexAttribute arg0, Object arg1, VertexAttribute arg2, Object arg3) {
       // TODO
   }
}
