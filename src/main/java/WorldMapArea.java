public class WorldMapArea {
	//@@scene-gen-begin
	public int drawIntoWithFlag(int arg0, int arg1, int arg2, int[] arg3, byte arg4) {
		return 0;
	}
	//@@scene-gen-end
}
