/**
 * The parameter a selected target was chosen for, in the scrambled form its callers use.
 */
public class TargetSelection {
	/**
	 * One shared value: each new selection overwrites the last one's parameter.
	 */
	public static int paramId;
}
