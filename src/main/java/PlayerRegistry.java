public class PlayerRegistry {
	//@@scene-gen-begin
	public static Player localPlayer;
	//@@scene-gen-end
}
