public class ActorBaseSub21Sub1 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub21Sub1(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
