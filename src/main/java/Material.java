/**
 * The textures a shaded surface is drawn with; for water, the normal map its ripples come from.
 */
public class Material {
   public TextureHandle normalTexture;

   /** Whether the normal map is there to draw with. */
   public boolean isLoaded() {
      // Tests only for a non-null handle; nothing here checks the texture's own state.
      return this.normalTexture != null;
   }
}
