/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub11 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub11(RSByteBuffer buffer) {
		super(buffer);
	}

}
