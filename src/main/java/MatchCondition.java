/**
 * A condition on the entries found around a scene entity.
 */
public interface MatchCondition {
	/**
	 * The four checks share these arguments, and only isTargetPresentWithFlag adds an int flag;
	 * each implementing class decides what a true result means.
	 */
	boolean isTargetPresent(SceneEntity entity, LocatedEntry[] entries, int count, ConditionContext context);

	boolean isTargetPresentWithFlag(SceneEntity entity, LocatedEntry[] entries, int count, ConditionContext context, int flag);

	boolean isTargetPresentAlt(SceneEntity entity, LocatedEntry[] entries, int count, ConditionContext context);

	boolean isTargetPresentAlt2(SceneEntity entity, LocatedEntry[] entries, int count, ConditionContext context);
}
