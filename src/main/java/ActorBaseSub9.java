/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub9 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub9(RSByteBuffer buffer) {
		super(buffer);
	}

}
