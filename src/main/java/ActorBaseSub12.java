/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub12 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub12(RSByteBuffer buffer) {
		super(buffer);
	}

}
