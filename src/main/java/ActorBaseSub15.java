public class ActorBaseSub15 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub15(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
