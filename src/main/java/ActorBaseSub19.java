/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub19 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub19(RSByteBuffer buffer) {
		super(buffer);
	}

}
