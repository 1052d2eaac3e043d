/**
 * One pending-load entry of the scene file, queued on SceneLoader.pendingLoads.
 */
public class PendingLoadNode extends RSBitsBuffer {
	/**
	 * The buffer is not stored, so nothing read later can reach it through this node.
	 */
	PendingLoadNode(RSByteBuffer buffer) {
		// The code shows no layout for an entry nor any reader of one; nothing is read here.
	}
}
