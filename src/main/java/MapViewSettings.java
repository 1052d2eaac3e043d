public class MapViewSettings {
	//@@scene-gen-begin
	public static boolean active;
	//@@scene-gen-end
}
