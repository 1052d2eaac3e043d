public class ActorBaseSub21Sub2 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub21Sub2(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
