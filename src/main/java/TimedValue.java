/**
 * One input timing the client reports to the server: when it happened and its value (0 to 255).
 */
public class TimedValue {
	long timestamp;
	int value;

	/**
	 * The value is stored as given; nothing here holds it within 0 to 255.
	 */
	TimedValue(long timestamp, int value) {
		this.timestamp = timestamp;
		this.value = value;
	}

	public long getTimestamp(int dummy) {
		return timestamp;
	}

	public int getValue(int dummy) {
		return value;
	}
}
