public class WorldSelector {
	//@@scene-gen-begin
	public static void setLoginWorld(int arg0, String arg1, byte arg2) {
	}
	//@@scene-gen-end
}
