/*
 * Keeps one sprite entry's bytes unparsed, holding the buffer's own array rather than a copy.
 */
import java.nio.ByteBuffer;

public class SpriteDefinition {
   /** The entry's file as read: no code reads its fields, so the layout is not shown. */
   byte[] data;

   /** Keeps the file's bytes; the code doesn't show the fields they hold. */
   void decodeAll(RSByteBuffer buffer, int dummy) {
      this.data = buffer.data;
   }
}
