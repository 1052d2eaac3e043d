/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub10 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub10(RSByteBuffer buffer) {
		super(buffer);
	}

}
