/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub14 extends ActorBase {

	ActorBaseSub14(RSByteBuffer buffer, boolean arg1) {
		super(buffer);
	}

}
