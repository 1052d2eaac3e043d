/**
 * Controllable whose ma and s switches are native and which holds a nativeid; finalize and both
 * release methods pass this to CallbackGate.enqueueOrClose only when nativeid is non-zero.
 */
public class aa extends CacheableNode implements Controllable {
   long nativeid;

   @Override
   public native void s(boolean paused);

   @Override
   public native void ma(boolean enabled);

   @Override
   public void finalize() {
      if(this.nativeid != 0L) {
         CallbackGate.enqueueOrClose(this, -1895747179);
      }

   }

   void releaseNative() {
      if(this.nativeid != 0L) {
         CallbackGate.enqueueOrClose(this, -1703628993);
      }

   }

   void releaseNative2() {
      if(this.nativeid != 0L) {
         CallbackGate.enqueueOrClose(this, -1448217992);
      }

   }

   aa(ja toolkit) {
   }
}
