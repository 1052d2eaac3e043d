/**
 * Wraps one mutable int, so arrays of these hold changeable values.
 */
public class YawStart {
	public static int value;
}
