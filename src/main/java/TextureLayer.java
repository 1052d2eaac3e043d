/**
 * Plain public fields for a layer's textures and flags, with no behaviour of its own.
 */
public class TextureLayer {
   public int fallbackTexture;
   public int[] frameTextures;
   public int texture3d;
   public int[] textures;
   public boolean use3dTexture;
   public boolean usesTexGen;
}
