/**
 * A block of pixels a framebuffer can draw into: its size under the names its users read, and
 * lock, unlock and dispose around direct access.
 */
public interface PixelSource extends ListenerSink {
   void lock();

   void unlock();

   void dispose();

   /**
    * The plain, source and display sizes are separate methods, so an implementation may report
    * different values for each pair.
    */
   int getWidth();

   int getHeight();

   int getSourceWidth();

   int getSourceHeight();

   int getDisplayWidth();

   int getDisplayHeight();

   int getStride();

   int getScanlineLength();
}
