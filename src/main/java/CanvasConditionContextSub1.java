import java.awt.Component;

public class CanvasConditionContextSub1 {

   public CanvasConditionContextSub1(Component arg0) {
   }

   public CanvasConditionContextSub1() {
   }
}
