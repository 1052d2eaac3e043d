/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub13 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub13(RSByteBuffer buffer) {
		super(buffer);
	}

}
