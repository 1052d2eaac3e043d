/**
 * An empty base class, extended by CanvasConditionContextSub1.
 */
public class CanvasConditionContext {
}
