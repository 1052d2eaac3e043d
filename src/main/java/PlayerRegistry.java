public class PlayerRegistry {
	//@@scene-gen-begin
	public static Object localPlayer;
	//@@scene-gen-end
}
