/**
 * Decodes the handler that opcode 1 of the defaults group gives ScriptDraw.
 */
public class HandlerDecoder {
	// The handler's layout in the group the code does not show, and nothing reads the handler
	// back; no bytes are taken and no handler is made.
	static ScriptHandler decode(RSByteBuffer buffer, int unused) {
		// Callers always receive null and must handle a missing handler; the buffer position is
		// left as it was.
		return null;
	}
}
