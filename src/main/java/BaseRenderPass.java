public class BaseRenderPass {
   public int maskTexture;
   public Object maskTransform;
   public int priority;
   public int renderState;
   public int shaderProgram;
   public int texture;
   public Object textureScale;
   public Object transform;

   public BaseRenderPass() {
   }
}
