public class MapBase {
	//@@scene-gen-begin
	public static int baseX;
	public static int baseY;
	//@@scene-gen-end
}
