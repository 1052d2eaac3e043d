public class ActorBaseSub12 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub12(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
