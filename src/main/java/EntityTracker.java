public class EntityTracker {
	//@@scene-gen-begin
	public static int getCurrentEntity(int arg0) {
		return 0;
	}
	public static int isTracked(int arg0, int arg1) {
		return 0;
	}
	//@@scene-gen-end
}
