public class MapEdgeConfig {
	//@@scene-gen-begin
	public static int pendingCount;
	//@@scene-gen-end
}
