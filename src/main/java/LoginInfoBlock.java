/**
 * The block the login packets carry after the optional name (ObjectCache.cacheEntry): the
 * password the login was started with.
 */
public class LoginInfoBlock {
	void encodeTo(PacketBuffer buffer, int dummy) {
		// Writes only AppFlags.password as it reads at call time; the block has no fields of its
		// own.
		buffer.writeString(AppFlags.password, (byte) 0);
	}
}
