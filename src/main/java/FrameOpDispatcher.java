public class FrameOpDispatcher {
	//@@scene-gen-begin
	public static void dispatchFrameOp(ScriptStack arg0, int arg1) {
	}
	//@@scene-gen-end
}
