/**
 * The game loop's timer: it says how long to sleep until the next logic tick is due and how many
 * ticks are due. Subclasses give the time source, read in nanoseconds.
 */
public abstract class TickCountingClock extends Clock {
	/** When the next tick is due, in nanoseconds; 0 after a reset. */
	long nextTick;

	/**
	 * The next tick is due at once, so a poll made within one tick length counts one tick.
	 */
	TickCountingClock() {
		nextTick = getNanos();
	}

	@Override
	long readTicks(int dummy) {
		// Gives the milliseconds until the next tick, negative once it is overdue; integer
		// division drops the rest, so 2.5 ms gives 2.
		return (nextTick - getNanos()) / 1000000L;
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
		// Zero marks the timer as unset, and the next poll restarts it from the current time.
		nextTick = 0L;
	}

	/**
	 * Counts the ticks of the given length (in nanoseconds) that are due, at least one and at most
	 * ten, and moves the next tick on by as many. After a longer stall the timer starts afresh
	 * from now instead of catching up.
	 */
	@Override
	int poll(long tickLength) {
		long now = getNanos();
		// A next tick more than ten lengths ahead is handled like a reset.
		if (nextTick == 0L || nextTick > now + tickLength * 10L) {
			nextTick = now;
		}
		int ticks = 0;
		// With a length of 20 ms and the next tick 50 ms overdue, the loop counts 3 ticks (due at
		// -30, -10, then +10 ms) and stops at the first tick in the future.
		do {
			ticks++;
			nextTick += tickLength;
		} while (ticks < 10 && nextTick <= now);
		// This is reached only when the ten-tick cap stopped the loop with ticks still due; that
		// backlog is dropped, not carried into the next poll.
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
	long getMillis() {
		return getNanos() / 1000000L;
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
}
