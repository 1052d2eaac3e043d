public class AreaRefresher {
	//@@scene-gen-begin
	public static void refreshAreaModels(int arg0, int[] arg1, byte arg2) {
	}
	//@@scene-gen-end
}
