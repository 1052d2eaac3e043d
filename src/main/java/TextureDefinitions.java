/**
 * The texture definitions by texture id, as the ground drawing reads them.
 */
public interface TextureDefinitions {
   /**
    * TextureProvider answers this through its own getTexture lookup.
    */
   InputHandler getDefinition(int textureId, int dummy);
}
