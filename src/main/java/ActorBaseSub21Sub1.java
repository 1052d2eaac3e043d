/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub21Sub1 extends ActorBase {

	ActorBaseSub21Sub1(RSByteBuffer buffer) {
		super(buffer);
	}

}
