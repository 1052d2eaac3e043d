/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub21Sub2 extends ActorBase {

	ActorBaseSub21Sub2(RSByteBuffer buffer) {
		super(buffer);
	}

}
