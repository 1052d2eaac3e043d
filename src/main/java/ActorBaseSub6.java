/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub6 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub6(RSByteBuffer buffer) {
		super(buffer);
	}

}
