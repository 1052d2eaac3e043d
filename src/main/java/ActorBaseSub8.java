public class ActorBaseSub8 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub8(RSByteBuffer arg0, int arg1, int arg2) {
	}
	//@@scene-gen-end
}
