/**
 * Examine menu actions (57 and 1007).
 */
public class ExamineHandler {
	// How an examine is answered the code does not show (no packet for it is named).
	static void examine(int targetId, int localY, int localX, String text, short unused) {
	}
}
