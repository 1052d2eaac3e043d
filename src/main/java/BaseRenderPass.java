/**
 * The state of one textured quad drawn by the hardware toolkits' 2D path: the texture and its
 * coordinate transform, an optional mask texture and its transform, the transform of the unit
 * quad to clip space, and the vertex buffer, vertex layout and first vertex of the quad. A
 * canvas fills these in and calls suspend (no mask) or resume (masked) to draw. The transforms
 * are also known by the names the passes read them by: the same matrices under both.
 */
public abstract class BaseRenderPass {
   HardwareRenderer renderer;
   Texture texture;
   Texture maskTexture;
   /** The unit quad to clip space. */
   Matrix4 transform = new Matrix4();
   /**
    * These fields alias one object, set when the object is built. A change made to the matrix is
    * seen under every name. Assigning a new Matrix4 to one field would leave the others on the old
    * matrix.
    */
   Matrix4 viewMatrix = this.transform;
   Matrix4 wvpMatrix = this.transform;
   /** Quad position to texture coordinate of texture. */
   Matrix4 textureScale = new Matrix4();
   /**
    * Same aliasing as above: change the matrix in place and never reassign just one of these
    * fields.
    */
   Matrix4 projectionMatrix = this.textureScale;
   Matrix4 spriteTexMatrix = this.textureScale;
   /** Quad position to texture coordinate of maskTexture. */
   Matrix4 maskTransform = new Matrix4();
   /**
    * Same aliasing again: primaryTransform and maskTexMatrix are maskTransform itself, so a change
    * to one is seen by all three.
    */
   Matrix4 primaryTransform = this.maskTransform;
   Matrix4 maskTexMatrix = this.maskTransform;
   /** The quad's vertex buffer and its layout. */
   VertexBuffer shaderProgram;
   FilterHolder renderState;
   /** The first vertex of the quad in shaderProgram. */
   int priority;

   /**
    * Keeps the renderer the pass belongs to; every other field starts at its default, apart from
    * the three matrices.
    */
   BaseRenderPass(HardwareRenderer renderer) {
      this.renderer = renderer;
   }

   /** Draws the quad with texture alone. */
   public abstract void suspend();

   /** Draws the quad with texture, masked by maskTexture. */
   public abstract void resume();

   /** The combine mode and the ARGB colour the texture is drawn with. */
   public abstract void setViewport(int mode, int argb);

   public abstract void scrollTo(int mode, int argb);

   public abstract void zoomTo(int mode, int argb);

   public abstract void rotateTo(int mode, int argb);

   public abstract void draw();

   public abstract void start();

   public abstract void flush();

   public abstract void dispose();

   public abstract void update();

   public abstract void reset();
}
