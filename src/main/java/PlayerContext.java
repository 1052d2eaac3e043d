public class PlayerContext {
	//@@scene-gen-begin
	public static Player localPlayer;
	//@@scene-gen-end
}
