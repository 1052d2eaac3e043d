public class PlayerContext {
	//@@scene-gen-begin
	public static Object localPlayer;
	//@@scene-gen-end
}
