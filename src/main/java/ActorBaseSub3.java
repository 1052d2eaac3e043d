public class ActorBaseSub3 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub3(RSByteBuffer arg0) {
	}
	public static Object renderer;
	//@@scene-gen-end
}
