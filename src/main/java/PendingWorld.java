public class PendingWorld {
	//@@scene-gen-begin
	public static Object targetWorld;
	//@@scene-gen-end
}
