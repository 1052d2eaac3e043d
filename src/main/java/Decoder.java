/**
 * Turns a byte array into an Object given a RenderContext and a flag; only decode also takes a
 * byte mode.
 */
public interface Decoder {
   Object decode(byte[] data, RenderContext context, boolean flag, byte mode);

   Object decodeDefault(byte[] data, RenderContext context, boolean flag);
}
