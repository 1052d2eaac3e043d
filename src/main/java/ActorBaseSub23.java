public class ActorBaseSub23 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub23(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
