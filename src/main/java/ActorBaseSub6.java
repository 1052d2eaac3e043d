public class ActorBaseSub6 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub6(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
