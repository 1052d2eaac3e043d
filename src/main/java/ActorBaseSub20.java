/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub20 extends ActorBase {

	ActorBaseSub20(RSByteBuffer buffer) {
		super(buffer);
	}

}
