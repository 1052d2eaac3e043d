import java.awt.EventQueue;

public class AwtHost {
	/** The AWT event queue, where it could be had. */
	static EventQueue eventQueue;
	/**
	 * Steps of TooltipPanel.advanceLoading, held in ConfigLoader.loadState: the archive file is
	 * still to be decoded, its elements are decoded and being waited on, or all are ready.
	 */
	static final Object stateStart = new Object();
	static final Object stateData = new Object();
	static final Object stateDone = new Object();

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
