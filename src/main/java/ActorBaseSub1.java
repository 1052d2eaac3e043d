public class ActorBaseSub1 extends ActorBase {
	//@@scene-gen-begin
	public ActorBaseSub1(RSByteBuffer arg0) {
	}
	public static void applyMask(int arg0, byte arg1) {
	}
	public static void refreshLayout(short arg0) {
	}
	//@@scene-gen-end
}
