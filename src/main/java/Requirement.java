/**
 * A condition checked against an input event (its key and level) and the keys the context holds;
 * the menu bindings (LookupTables.actionA to actionD) are these.
 */
public interface Requirement {
	/**
	 * All four checks take the same target, inputs and condition context; this one also takes a
	 * trailing int.
	 */
	boolean isSatisfied(UpdateEntry target, RequirementInput[] inputs, int unused, ConditionContext conditionContext, int unused2);

	/**
	 * Takes the same arguments as the check above, minus the trailing int.
	 */
	boolean isSatisfiedSimple(UpdateEntry target, RequirementInput[] inputs, int unused, ConditionContext conditionContext);

	/**
	 * Has the same argument list as isSatisfiedSimple.
	 */
	boolean checkConditionsAlt(UpdateEntry target, RequirementInput[] inputs, int unused, ConditionContext conditionContext);

	boolean checkConditions(UpdateEntry target, RequirementInput[] inputs, int unused, ConditionContext conditionContext);
}
