public class CanvasConditionContext extends CanvasConditionContextSub1 {
}
