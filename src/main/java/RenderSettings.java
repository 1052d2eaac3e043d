/*
 * A static int, instanceCount, 0 until set, and one shared RenderSettings created when the class
 * loads and reached through renderBuffer.
 */
import java.nio.ByteBuffer;

public class RenderSettings {
   public static int instanceCount;
   // What script op 821 resets and flushes after it changes an entry of the shared recolour table
   // (ColorTables.colorTable). Nothing in the code reads that table or shows what is buffered
   // from it, so this holds nothing and both steps have no effect.
   public static RenderSettings renderBuffer = new RenderSettings();

   public RenderSettings() {
   }

   void reset(byte dummy) {
   }

   void flush(int dummy) {
   }
}
