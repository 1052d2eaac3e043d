public class ActorBaseSub10 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub10(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
