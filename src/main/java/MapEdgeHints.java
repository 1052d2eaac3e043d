public class MapEdgeHints {
	//@@scene-gen-begin
	public static int pendingCount;
	//@@scene-gen-end
}
