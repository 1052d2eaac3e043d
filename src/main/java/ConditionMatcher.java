/**
 * Tests a QueuedEvent against an array of ConditionOperand values, an int and a ConditionContext,
 * returning a boolean; there are four variants, and one takes an extra int.
 */
public interface ConditionMatcher {

	public boolean matchesWithIndex(QueuedEvent event,
			ConditionOperand[] operands, int i, ConditionContext conditioncontext, int j);

	public boolean matchesA(QueuedEvent event,
			ConditionOperand[] operands, int i, ConditionContext conditioncontext);

	public boolean matchesB(QueuedEvent event,
			ConditionOperand[] operands, int i, ConditionContext conditioncontext);

	public boolean matchesC(QueuedEvent event,
			ConditionOperand[] operands, int i, ConditionContext conditioncontext);
}
