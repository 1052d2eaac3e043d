public class ActorBaseSub18 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub18(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
