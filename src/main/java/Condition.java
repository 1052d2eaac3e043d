/**
 * A condition an interaction must meet, tested against its target, the inputs and the context.
 */
public interface Condition {
	/**
	 * All four checks see the same target, inputs, state and context. What state means is left to
	 * each implementation.
	 */
	boolean matches(ConditionTarget target, ConditionInput[] interfaces, int state, ConditionContext context);

	/**
	 * The only check that also takes a slot index.
	 */
	boolean matchesWithSlot(ConditionTarget target, ConditionInput[] interfaces, int state, ConditionContext context, int slot);

	boolean matchesAlt(ConditionTarget target, ConditionInput[] interfaces, int state, ConditionContext context);

	boolean matchesCopy(ConditionTarget target, ConditionInput[] interfaces, int state, ConditionContext context);
}
