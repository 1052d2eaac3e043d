public class PendingAction {
	//@@scene-gen-begin
	public static int pendingId;
	public static PointerEvent pendingTarget;
	//@@scene-gen-end
}
