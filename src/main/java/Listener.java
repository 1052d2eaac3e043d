/**
 * Told when the client state is reset (see IntRangeTable.notifyListeners).
 */
public interface Listener {
	/**
	 * The only abstract method, so a lambda can serve as a Listener.
	 */
	void onNotify(int dummy);
}
