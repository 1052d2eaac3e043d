/**
 * A condition checked against a queued event (its key and level) and the keys the context holds.
 */
public interface Requirement {
	boolean isSatisfied(QueuedEvent target, RequirementInput[] inputs, int unused, ConditionContext conditionContext, int unused2);

	boolean isSatisfiedSimple(QueuedEvent target, RequirementInput[] inputs, int unused, ConditionContext conditionContext);

	boolean checkConditionsAlt(QueuedEvent target, RequirementInput[] inputs, int unused, ConditionContext conditionContext);

	boolean checkConditions(QueuedEvent target, RequirementInput[] inputs, int unused, ConditionContext conditionContext);
}
