/**
 * The value the server sends when it orders the client to reboot.
 */
public class ClientReboot {
	// The code doesn't show what the client does with the value; it is kept for whoever reads it.
	static int rebootValue;

	/**
	 * Only records the value; dummy is ignored, and each call overwrites the previous value.
	 */
	static void reboot(int value, int dummy) {
		rebootValue = value;
	}
}
