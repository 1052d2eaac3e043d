public class PlayerState {
	//@@scene-gen-begin
	public static Player localPlayer;
	public static int updates;
	public static boolean worldHopFlag;
	//@@scene-gen-end
}
