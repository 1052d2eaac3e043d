/**
 * The mode a pending text request leaves the display in; DEFAULT is the one set once the request
 * is sent (see ColorFilterConfig.displayMode).
 */
public class ValueKind implements Identifiable {
	/**
	 * The only instance; values() lists it alone, so 0 is the only known id.
	 */
	static final ValueKind DEFAULT = new ValueKind(0);

	final int id;

	ValueKind(int id) {
		this.id = id;
	}

	@Override
	public int getId() {
		return id;
	}

	/** Every mode the server can name by id. */
	static ValueKind[] values(int dummy) {
		// A new array on each call, so changing it does not affect later calls.
		return new ValueKind[] { DEFAULT };
	}
}
