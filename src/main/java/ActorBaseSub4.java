/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub4 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub4(RSByteBuffer buffer) {
		super(buffer);
	}

}
