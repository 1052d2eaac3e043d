/**
 * Adjusts the shared ScriptStackPool.depth, stored scaled, by one step per call.
 */
public class ScriptCounter {
	/** Gives back the stack most recently taken with acquireScriptFrame. */
	static void decreaseCounter(byte unused) {
		ScriptStackPool.depth += 688338011;
	}
}
