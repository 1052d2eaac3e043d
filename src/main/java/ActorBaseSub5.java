public class ActorBaseSub5 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub5(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
