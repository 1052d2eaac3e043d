public class ActorBaseSub9 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub9(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
