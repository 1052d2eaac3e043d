/**
 * Receives raw input reports (a packed key and values) and whether each kind is enabled.
 */
public interface SinkInterface {
	/**
	 * A, B and C are separate kinds of report: A and B carry two values after the packed key, and
	 * C carries three.
	 */
	void onPacketA(int packed, int first, int second);

	void onPacketB(int packed, int first, int second);

	void onPacketC(int packed, int first, int second, int third);

	void setEnabledA(boolean enabled);

	void setEnabledB(boolean enabled, int i);
}
