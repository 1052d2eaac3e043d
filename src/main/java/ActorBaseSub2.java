/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub2 extends ActorBase {

	ActorBaseSub2(RSByteBuffer buffer) {
		super(buffer);
	}

}
