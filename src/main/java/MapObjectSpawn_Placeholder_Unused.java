public class MapObjectSpawn_Placeholder_Unused {
	//@@scene-gen-begin
	public static void fillIntRange(int[] arg0, int arg1, int arg2, int arg3, byte arg4) {
	}
	//@@scene-gen-end
}
