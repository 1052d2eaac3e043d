/**
 * Init, start, update, stop and release calls with boolean open, closed, locked and ready queries.
 */
public interface Openable {
   void init();

   boolean isOpen();

   void update();

   boolean isClosed();

   boolean isLocked();

   void start();

   boolean isReady();

   void stop();

   void release();
}
