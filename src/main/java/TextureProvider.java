/**
 * The texture source as a toolkit reads it: counts, definitions and pixels by texture id.
 */
public interface TextureProvider extends TextureSource, TextureDefinitions {
   /**
    * The byte argument is dropped; the count comes from the TextureSource method of the same name.
    */
   default int getTextureCount(byte dummy) {
      return this.getTextureCount();
   }

   /**
    * The cast throws ClassCastException if the source returns anything that is not an
    * InputHandler.
    */
   default InputHandler getTexture(int textureId, int dummy) {
      return (InputHandler)this.getTexture(textureId);
   }

   /** Pixels with the texture's effects applied. */
   default int[] getPixels(int textureId, float brightness, int width, int height, boolean quality, int dummy) {
      // Only this pixel call forwards dummy; the blended and raw forms drop it.
      return this.getTexturePixels(textureId, brightness, width, height, quality, dummy);
   }

   /** Pixels for a texture whose blend type is 2. */
   default int[] getBlendedPixels(int textureId, float brightness, int width, int height, boolean quality, int dummy) {
      return this.getTexturePixelsBlended(textureId, brightness, width, height, quality);
   }

   /** Pixels as stored, for textures a toolkit filters itself. */
   default int[] getRawPixels(int textureId, float brightness, int width, int height, boolean quality, int dummy) {
      return this.getTexturePixelsAlt(textureId, brightness, width, height, quality);
   }

   /** Told when the surface drawn on changes size; a source keeping nothing per surface has nothing to drop. */
   default void onSurfaceChanged(int dummy) {
   }

   /**
    * flags is passed on unchanged to isTextureReady.
    */
   default boolean isTextureLoaded(int textureId, int flags) {
      return this.isTextureReady(textureId, flags);
   }

   /**
    * getDefinition, get and getTextureInfo all go through getTexture(int, int), so overriding that
    * one method changes all three.
    */
   default InputHandler getDefinition(int textureId, int dummy) {
      return this.getTexture(textureId, dummy);
   }

   /** The same as getTexture, under the name the ground batches call. */
   default InputHandler get(int textureId, int dummy) {
      return this.getTexture(textureId, dummy);
   }

   default InputHandler getTextureInfo(int textureId, int dummy) {
      return this.getTexture(textureId, dummy);
   }
}
