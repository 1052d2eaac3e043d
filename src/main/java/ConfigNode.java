/**
 * A node of the client config decoded from the defaults archive.
 */
public class ConfigNode {
	/**
	 * The defaults group as read; nothing in this build reads a value of it yet.
	 */
	static byte[] data;

	static void decode(byte[] groupData, int dummy) {
		data = groupData;
	}
}
