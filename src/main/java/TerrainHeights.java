public class TerrainHeights {
	//@@scene-gen-begin
	public static int getLocalHeight(int arg0, int arg1, int arg2, byte arg3) {
		return 0;
	}
	//@@scene-gen-end
}
