/*
 * Holds the AWT event queue, three marker objects for the loading steps, an integer power helper,
 * and script-op and component-op handlers that throw as soon as they run. The markers carry no
 * data, so a step is told apart only by comparing references with ==. The power helper keeps no
 * state and works in plain int arithmetic.
 */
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
		// Square-and-multiply: each set bit of exponent multiplies in base raised to that bit's
		// power, while base is squared once per bit. For 3 to the 5th, exponent 101b: result 3,
		// base 9; bit clear, base 81; result 3 * 81 = 243. A zero or negative exponent skips the
		// loop and returns 1.
		while (exponent > 0) {
			if ((exponent & 1) != 0)
				result *= base;
			base *= base;
			exponent >>= 1;
		}
		return result;
	}

	static final void handleOpcode28(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 28 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode339(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 339 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode392(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 392 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode779(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 779 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode901(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 901 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void applyLocationState(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleComponentOp(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
