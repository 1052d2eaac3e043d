/**
 * Also holds the ring index of GameShell's tick-time history, stored scrambled: read it as
 * tickIndex * 1998065499.
 */
public class TickRuntimeException extends RuntimeException {
	/**
	 * A single static index, shared by every user of the history.
	 */
	public static int tickIndex;
}
