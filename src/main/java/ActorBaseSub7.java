public class ActorBaseSub7 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub7(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
