/**
 * A procedural texture as the texture source names it: decoded from its group in the data archive.
 */
public class TextureDefinition extends ProceduralTexture {

   /**
    * All the decoding happens in ProceduralTexture's constructor; this class adds nothing to it.
    */
   public TextureDefinition(RSByteBuffer stream) {
      super(stream);
   }
}
