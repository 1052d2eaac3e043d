/**
 * Draws batches of quads that share a model matrix, a texture, its coordinate transform and a
 * colour; the subclass says through what program. The particle batcher sets the model matrix,
 * the batch's texture (shader) and the quad count of each batch.
 */
public abstract class BatchRenderer {
   ShaderToolkit toolkit;
   /** The texture the next batch is drawn with, and the one its draws bind. */
   Texture shader;
   TextureHandle texture;
   /** The id of the texture bound, or -1 for none. */
   public int boundId = -1;
   /** Quad coordinates to texture coordinates; transform is the same matrix. */
   Matrix4 texCoordMatrix = new Matrix4();
   /**
    * Another name for texCoordMatrix, not a copy: reassigning either field breaks the sharing.
    */
   public Matrix4 transform = this.texCoordMatrix;
   /**
    * Starts with all four components at 1.0, which is white at full alpha.
    */
   Color2 colour = new Color2(1.0F, 1.0F, 1.0F, 1.0F);

   BatchRenderer(ShaderToolkit toolkit) {
      this.toolkit = toolkit;
   }

   /** Draws what was buffered since the last draw. */
   public abstract void flush();

   public abstract void flushPending();

   /** The model matrix of the next draws. */
   public abstract void setTransform(Matrix4 matrix);

   public abstract void setTransformCopy(Matrix4 matrix);

   public abstract void drawBatch(int count);

   public abstract void drawIndexed(int count);

   public abstract void drawQuads(int count);

   /**
    * Passes straight to setTransform, so the subclass alone decides how the matrix is kept.
    */
   public void setModelMatrix(Matrix4 matrix) {
      this.setTransform(matrix);
   }

   /** Draws count quads of the bound vertices with the batch's texture. */
   public void setQuadCount(int count) {
      // Copying shader into texture first means drawQuads binds the texture the particle batcher
      // chose for this batch. Without it, the texture left from an earlier batch would be bound.
      this.texture = this.shader;
      this.drawQuads(count);
   }
}
