/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub17 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub17(RSByteBuffer buffer) {
		super(buffer);
	}

}
