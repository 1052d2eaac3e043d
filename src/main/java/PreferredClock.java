/**
 * The game loop's timer on System.nanoTime.
 */
public class PreferredClock extends TickCountingClock {

	@Override
	long getNanos() {
		// nanoTime is monotonic, so changes to the wall clock do not disturb tick counting.
		return System.nanoTime();
	}
}
