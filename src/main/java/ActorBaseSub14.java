public class ActorBaseSub14 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub14(RSByteBuffer arg0, boolean arg1) {
	}
	//@@scene-gen-end
}
