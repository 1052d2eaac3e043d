public class ActorBaseSub17 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub17(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
