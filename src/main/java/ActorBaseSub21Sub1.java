/**
 * Cutscene action decoded by BufferPool.readTypedComponent: one of the two kinds of the config
 * entry action, whose fields and readiness DefinitionActor holds.
 */
public class ActorBaseSub21Sub1 extends DefinitionActor {

	/**
	 * Hands the buffer unchanged to DefinitionActor; this kind adds no fields or overrides.
	 */
	ActorBaseSub21Sub1(RSByteBuffer buffer) {
		super(buffer);
	}

}
