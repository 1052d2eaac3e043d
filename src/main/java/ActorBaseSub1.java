/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub1 extends ActorBase {

	ActorBaseSub1(RSByteBuffer buffer) {
		super(buffer);
	}

	// What this does the code does not show.
	public static void applyMask(int flags, byte dummy) {
	}
	// What this does the code does not show.
	public static void refreshLayout(short dummy) {
	}
}
