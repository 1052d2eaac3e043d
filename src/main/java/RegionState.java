public class RegionState {
	//@@scene-gen-begin
	public static Object lru;
	public static int progressValue;
	//@@scene-gen-end
}
