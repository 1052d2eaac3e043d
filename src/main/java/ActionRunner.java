/**
 * Runs the action TooltipPanel.flushPendingAction leaves pending (PendingAction.pendingId).
 */
public class ActionRunner {
	// What a pending action does the code does not show (nothing sets pendingId).
	static void execute(int actionId, int x, int y, boolean flag, int unused) {
	}
}
