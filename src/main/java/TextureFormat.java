/**
 * The layout of a texture's texels: how many channels each texel has. How many bytes a channel
 * takes is the data type's (ScriptOpHandler) business.
 */
public class TextureFormat {
   /** One alpha channel. */
   public static final TextureFormat ALPHA = new TextureFormat(1);
   /** Red, green and blue. */
   public static final TextureFormat OPAQUE = new TextureFormat(3);
   /**
    * RGBA, ARGB and DEFAULT all have four channels; each is a separate instance, so only a
    * reference comparison tells them apart, not channelCount.
    */
   public static final TextureFormat RGBA = new TextureFormat(4);
   public static final TextureFormat ARGB = new TextureFormat(4);
   public static final TextureFormat DEFAULT = new TextureFormat(4);
   /** One luminance channel, as the terrain shading texels are stored. */
   public static final TextureFormat DEFAULT_FORMAT = new TextureFormat(1);
   /** Luminance and alpha, as the tile shade maps are stored. */
   public static final TextureFormat SHADE_FORMAT = new TextureFormat(2);
   /** Floating-point red, green, blue and alpha. */
   public static final TextureFormat FLOAT = new TextureFormat(4);
   /** Block-compressed; counted here as one byte a texel, which bounds both. */
   public static final TextureFormat DXT1 = new TextureFormat(1);
   /**
    * Has the same count as DXT1 but is a separate instance.
    */
   public static final TextureFormat DXT5 = new TextureFormat(1);
   /** Each face of a cube map, as RGBA. */
   public static final TextureFormat CUBE = new TextureFormat(4);
   /** A copy of the frame buffer's colour. */
   public static final TextureFormat FRAMEBUFFER_COPY = new TextureFormat(3);
   /** Stored scrambled: read as channelCount * 2073777007. */
   public int channelCount;

   TextureFormat(int channelCount) {
      // The count is stored multiplied by -1963758705, wrapping in int; readers multiply by
      // 2073777007 to get it back, so the two constants must change together or every read returns
      // garbage.
      this.channelCount = channelCount * -1963758705;
   }

   /**
    * Neither argument is read and the exception carries no message, so a trace shows only which
    * method threw.
    */
   static final void handleOpcode18(ScriptStack stack, byte dummy) {
      // Nothing in the code shows what op 18 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   /**
    * As with op 18, no argument is read and there is no message.
    */
   static final void handleOpcode113(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 113 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   /**
    * As with op 18, no argument is read and there is no message.
    */
   static final void handleOpcode614(ScriptStack stack, byte dummy) {
      // Nothing in the code shows what op 614 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   /**
    * As with op 18, no argument is read and there is no message.
    */
   static final void handleOpcode750(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 750 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   /**
    * As with op 18, no argument is read and there is no message.
    */
   static final void handleOpcode923(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 923 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }

   /**
    * As with op 18, no argument is read and there is no message.
    */
   static final void handleOpcode955(ScriptStack stack, int dummy) {
      // Nothing in the code shows what op 955 does; it fails as an unknown instruction.
      throw new RuntimeException();
   }
}
