/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub3 extends ActorBase {

	/**
	 * Reads nothing of its own; the buffer goes to ActorBase.
	 */
	ActorBaseSub3(RSByteBuffer buffer) {
		super(buffer);
	}

	public static Object renderer;
}
