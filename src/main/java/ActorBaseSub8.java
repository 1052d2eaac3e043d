/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
// The projectile action: the only action decoded with an origin and a target mode.
public class ActorBaseSub8 extends ProjectileOp {

	/**
	 * Hands buffer, originMode and targetMode unchanged to ProjectileOp; this class adds nothing.
	 */
	ActorBaseSub8(RSByteBuffer buffer, int originMode, int targetMode) {
		super(buffer, originMode, targetMode);
	}

}
