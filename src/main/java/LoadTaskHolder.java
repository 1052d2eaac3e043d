/**
 * Holds one shared load task, typed only as Object, in a static field.
 */
public class LoadTaskHolder {
	/** Dropped (set to null) when its owner resets. */
	public static Object loadTask;
}
