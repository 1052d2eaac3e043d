/**
 * The game loop's timer on the millisecond wall clock (Clock2), used where the nanosecond
 * timer cannot be made.
 */
public class FallbackClock extends TickCountingClock {

	@Override
	long getNanos() {
		// Milliseconds times 1,000,000 give nanoseconds, so the result moves only in
		// whole-millisecond steps: 5 ms gives 5,000,000 ns.
		return Clock2.currentTime(0) * 1000000L;
	}

	static final void handleOpcode578(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 578 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
