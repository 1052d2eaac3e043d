/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub15 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub15(RSByteBuffer buffer) {
		super(buffer);
	}

}
