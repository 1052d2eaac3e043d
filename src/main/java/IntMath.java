/**
 * A static integer division helper; dummy is never read, and a zero divisor throws
 * ArithmeticException.
 */
public class IntMath {
	/** Integer division, truncated toward zero. */
	public static int divideTowardZero(int dividend, int divisor, int dummy) {
		return dividend / divisor;
	}
}
