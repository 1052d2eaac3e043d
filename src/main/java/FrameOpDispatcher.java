public class FrameOpDispatcher {

	public static void dispatchFrameOp(ScriptStack arg0, int arg1) {
		// Nothing in the code shows what op 786 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
