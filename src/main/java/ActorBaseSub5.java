/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub5 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub5(RSByteBuffer buffer) {
		super(buffer);
	}

}
