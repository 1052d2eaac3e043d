/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub22 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub22(RSByteBuffer buffer) {
		super(buffer);
	}

}
