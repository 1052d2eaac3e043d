public class MapElementLoader {
	//@@scene-gen-begin
	public static short[] elementTable;
	//@@scene-gen-end
}
