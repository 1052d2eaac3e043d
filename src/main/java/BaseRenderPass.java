public class BaseRenderPass {
   public int maskTexture;
   public Object maskTransform;
   public int priority;
   public int renderState;
   public int shaderProgram;
   public int texture;
   public Object textureScale;
   public Object transform;

   public BaseRenderPass(RenderContext arg0) {
   }

   public BaseRenderPass(ShaderToolkit arg0) {
   }

   public BaseRenderPass() {
   }

   public Object getOwner(byte arg0) {
      return null; // TODO
   }

   public void resume() {
       // TODO
   }

   public void resume(int arg0) {
       // TODO
   }

   public void setViewport(int arg0, int arg1) {
       // TODO
   }

   public void suspend() {
       // TODO
   }

   public void suspend(int arg0) {
       // TODO
   }
}
