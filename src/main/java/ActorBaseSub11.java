public class ActorBaseSub11 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub11(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
