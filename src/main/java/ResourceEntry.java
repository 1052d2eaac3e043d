/**
 * A resource the loading screen of a world needs: the archive and the group within it.
 */
public class ResourceEntry extends CacheableNode {
	/**
	 * The buffer is taken but never read, so its position stays wherever the caller left it.
	 */
	ResourceEntry(RSByteBuffer buffer) {
		// The code shows no layout for an entry nor any reader of one; nothing is read here.
	}
}
