/**
 * Holds two static slots shared across the client: a pending int id and the PointerEvent it
 * targets.
 */
public class PendingAction {
	public static int pendingId;
	public static PointerEvent pendingTarget;
}
