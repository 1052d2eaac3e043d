/**
 * Holds a single static handler that always throws, ending whatever script reaches it.
 */
public class FrameOpDispatcher {

	public static void dispatchFrameOp(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 786 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
