/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub8 extends ActorBase {

	ActorBaseSub8(RSByteBuffer buffer, int arg1, int arg2) {
		super(buffer);
	}

}
