/**
 * A single static slot; instances carry no fields of their own.
 */
public class QueuedTask {
	// The task in hand; cleared when the session resets (the code shows no other use).
	public static QueuedTask current;
}
