/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub18 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub18(RSByteBuffer buffer) {
		super(buffer);
	}

}
