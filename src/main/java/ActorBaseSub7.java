/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub7 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub7(RSByteBuffer buffer) {
		super(buffer);
	}

}
