public class ActorBaseSub4 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub4(RSByteBuffer arg0) {
	}
	//@@scene-gen-end
}
