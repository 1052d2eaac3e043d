/**
 * Natively backed Controllable: the constructor calls native sa with the toolkit and index, ma and
 * s are native, and finalize plus both release methods pass this to CallbackGate.enqueueOrClose
 * only when nativeid is non-zero.
 */
public class ba extends CacheableNode implements Controllable {
   long nativeid;

   native void u();

   native void sa(ja toolkit, int index);

   @Override
   public void finalize() {
      if(0L != this.nativeid) {
         CallbackGate.enqueueOrClose(this, -1783699770);
      }

   }

   @Override
   public native void ma(boolean enabled);

   ba(ja toolkit, int index) {
      // sa runs during construction, so the native side receives the toolkit and index before any
      // other method of the object can be called.
      this.sa(toolkit, index);
   }

   native void h();

   @Override
   public native void s(boolean paused);

   void releaseNative() {
      if(0L != this.nativeid) {
         CallbackGate.enqueueOrClose(this, -2052930408);
      }

   }

   native void e(ja toolkit, int index);

   void releaseNative2() {
      if(0L != this.nativeid) {
         CallbackGate.enqueueOrClose(this, -1417684993);
      }
   }

   native void ha();

   native void f();

   native void j();

   native void w(ja toolkit, int index);

   native void r();
}
