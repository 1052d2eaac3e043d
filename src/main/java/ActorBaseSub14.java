/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
// The timeout action: the only action decoded with a widget flag.
public class ActorBaseSub14 extends TimeoutActor {

	/**
	 * Hands buffer and isWidget straight to TimeoutActor, adding no fields or overrides.
	 */
	ActorBaseSub14(RSByteBuffer buffer, boolean isWidget) {
		super(buffer, isWidget);
	}

}
