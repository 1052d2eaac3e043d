/**
 * Abstract base for a render stage that stores one HardwareRenderer for its subclasses. It
 * declares lifecycle hooks: the abstract ones must be implemented by every concrete stage, while
 * the rest default to doing nothing, so a subclass overrides only the ones it needs.
 */
public abstract class RenderStage {
   protected HardwareRenderer renderDevice;

   abstract void onBind();

   abstract void onFinish();

   abstract void onTeardown();

   /**
    * This is the only hook that takes an argument, and the default ignores it.
    */
   void onEnd(int index) {
   }

   void onStart() {
   }

   void onRestore() {
   }

   void onPostRender() {
   }

   void onFocus() {
   }

   abstract void onSetup();

   void onSuspend() {
   }

   abstract void onDispose();

   abstract void onCreate();

   abstract void onReset();

   void onHide() {
   }

   abstract void onClear();

   abstract void onUnbind();

   RenderStage(HardwareRenderer renderDevice) {
      this.renderDevice = renderDevice;
   }

   void onShow() {
   }

   void onBegin() {
   }

   abstract void onEnable();

   abstract void onDisable();

   abstract void onPrepare();

   void onPause() {
   }

   void onUpdate() {
   }

   void onResize() {
   }

   abstract void onApply();

   void onResume() {
   }

   abstract void onRelease();

   abstract void onCommit();

   abstract void onInvalidate();
}
