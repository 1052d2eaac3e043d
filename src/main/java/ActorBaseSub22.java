public class ActorBaseSub22 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub22(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
