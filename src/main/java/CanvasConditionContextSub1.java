/*
 * Holds no state; its constructor takes an AWT component and ignores it.
 */
import java.awt.Component;

public class CanvasConditionContextSub1 extends CanvasConditionContext {

   public CanvasConditionContextSub1(Component component) {
   }
}
