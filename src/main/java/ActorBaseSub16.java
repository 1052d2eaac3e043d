public class ActorBaseSub16 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub16(RSByteBuffer arg0) {
	}
	public static Object tracker;
	//@@scene-gen-end
}
