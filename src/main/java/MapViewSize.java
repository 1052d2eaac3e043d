public class MapViewSize {
	//@@scene-gen-begin
	public static int totalCount;
	//@@scene-gen-end
}
