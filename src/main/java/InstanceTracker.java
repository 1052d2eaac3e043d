public class InstanceTracker {
	//@@scene-gen-begin
	public static int instanceCount;
	//@@scene-gen-end
}
