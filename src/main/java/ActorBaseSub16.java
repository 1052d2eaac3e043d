/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub16 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub16(RSByteBuffer buffer) {
		super(buffer);
	}

	public static Object tracker;
}
