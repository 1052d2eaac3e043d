/**
 * Cutscene action decoded by BufferPool.readTypedComponent.
 */
public class ActorBaseSub3 extends ActorBase {

	ActorBaseSub3(RSByteBuffer buffer) {
		super(buffer);
	}

	//@@scene-gen-begin
	public static Object renderer;
	//@@scene-gen-end
}
