/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub23 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub23(RSByteBuffer buffer) {
		super(buffer);
	}

}
