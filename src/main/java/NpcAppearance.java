public class NpcAppearance {
	//@@scene-gen-begin
	public static void update(NpcEntity arg0, int[] arg1, int arg2, boolean arg3, int arg4) {
	}
	//@@scene-gen-end
}
