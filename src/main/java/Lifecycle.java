/**
 * Listener add, remove and set calls plus open, close, pause, resume, reset, flush and dispose.
 */
public interface Lifecycle {
   void addListener(RenderListener listener);

   void removeListener(RenderListener listener);

   void open();

   void close();

   void pause();

   void resume();

   void reset();

   void flush();

   void setListener(RenderListener listener);

   void dispose();
}
