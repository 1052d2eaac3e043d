import java.awt.EventQueue;

public class AwtHost {
	/** The AWT event queue, where it could be had. */
	static EventQueue eventQueue;

	/** base to the power exponent, in int arithmetic (wrapping on overflow). */
	static int intPow(int base, int exponent, int unused) {
		int result = 1;
		while (exponent > 0) {
			if ((exponent & 1) != 0)
				result *= base;
			base *= base;
			exponent >>= 1;
		}
		return result;
	}
}
