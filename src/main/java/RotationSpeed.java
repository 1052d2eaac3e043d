/**
 * Holds a single shared static int counter, zero by default.
 */
public class RotationSpeed {
	public static int countA;
}
