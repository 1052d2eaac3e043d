/**
 * The game loop's timer on the millisecond wall clock (Clock2), used where the nanosecond
 * timer cannot be made: it says how long to sleep until the next logic tick
 * is due and how many ticks are due.
 */
public class FallbackClock extends Clock {
	/** When the next tick is due, in milliseconds; 0 after a reset. */
	long nextTick;

	FallbackClock() {
		nextTick = Clock2.currentTime(0);
	}

	@Override
	long readTicks(int dummy) {
		return nextTick - Clock2.currentTime(0);
	}

	@Override
	long readOffset(int dummy) {
		return readTicks(dummy);
	}

	@Override
	long readTimestamp() {
		return getNanos();
	}

	@Override
	void reset() {
		nextTick = 0L;
	}

	/**
	 * Counts the ticks of the given length (in nanoseconds, counted here in whole milliseconds) that are due, at least one and at most
	 * ten, and moves the next tick on by as many. After a longer stall the timer starts afresh
	 * from now instead of catching up.
	 */
	@Override
	int poll(long tickLength) {
		tickLength /= 1000000L;
		long now = Clock2.currentTime(0);
		if (nextTick == 0L || nextTick > now + tickLength * 10L) {
			nextTick = now;
		}
		int ticks = 0;
		do {
			ticks++;
			nextTick += tickLength;
		} while (ticks < 10 && nextTick <= now);
		if (nextTick < now) {
			nextTick = now;
		}
		return ticks;
	}

	@Override
	int checkDeadline(long tickLength) {
		return poll(tickLength);
	}

	@Override
	int checkInterval(long tickLength) {
		return poll(tickLength);
	}

	@Override
	long getNanos() {
		return Clock2.currentTime(0) * 1000000L;
	}

	@Override
	long getMillis() {
		return Clock2.currentTime(0);
	}

	@Override
	long getLastTick() {
		return nextTick;
	}

	@Override
	long getBaseTick() {
		return nextTick;
	}

	@Override
	long getStartTick() {
		return nextTick;
	}

	@Override
	void setPriority(int priority) {
		Thread.currentThread().setPriority(priority);
	}

	static final void handleOpcode578(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 578 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
