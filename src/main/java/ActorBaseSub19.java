public class ActorBaseSub19 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub19(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
