public class PendingAction {
	//@@scene-gen-begin
	public static int pendingId;
	public static Object pendingTarget;
	//@@scene-gen-end
}
