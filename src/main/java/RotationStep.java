/**
 * Holds one shared static int counter, starting at zero.
 */
public class RotationStep {
	public static int counter;
}
