/**
 * Holds one shared, mutable AdjustmentLoader in a static field, null until something assigns it.
 */
public class AnimationSources {
	public static AdjustmentLoader defaultSource;
}
