/**
 * The block the login packets carry after the optional additional-info string
 * (ObjectCache.cacheEntry).
 */
public class LoginInfoBlock {
	/** The code doesn't show this block's layout, so nothing is written. */
	void encodeTo(PacketBuffer buffer, int dummy) {
	}
}
