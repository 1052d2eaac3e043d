public class ActorBaseSub2 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub2(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
