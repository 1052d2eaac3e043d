/**
 * Three parameterless callbacks, onStateA, onStateB and onStateC, extended by several interfaces
 * here.
 */
public interface StateHandler {
   void onStateA();

   void onStateB();

   void onStateC();
}
