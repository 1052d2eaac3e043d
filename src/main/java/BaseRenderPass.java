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

   public BaseRenderPass() {
   }

   public void resume() {
       // TODO
   }

   public void setViewport(int arg0, int arg1) {
       // TODO
   }

   public void suspend() {
       // TODO
   }
}
