public class AppearanceUpdater {
	//@@scene-gen-begin
	public static void setAppearance(Mob arg0, int[] arg1, int arg2, boolean arg3, int arg4) {
	}
	//@@scene-gen-end
}
