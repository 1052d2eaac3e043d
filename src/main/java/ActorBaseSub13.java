public class ActorBaseSub13 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub13(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
