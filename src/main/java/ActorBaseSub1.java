/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub1 extends ActorBase {

	/**
	 * Adds no fields; the buffer passes through the base unread.
	 */
	ActorBaseSub1(RSByteBuffer buffer) {
		super(buffer);
	}

	// What this does the code does not show.
	public static void applyMask(int flags, byte dummy) {
	}
	/** After the canvas changes size: the root interface is laid out again at the new size. */
	public static void refreshLayout(short dummy) {
		// All the work is in drawMinimapOverlay; the dummy argument is not passed on.
		BufferedUpdate.drawMinimapOverlay((byte) 0);
	}
}
