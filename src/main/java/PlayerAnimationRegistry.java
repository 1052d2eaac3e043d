public class PlayerAnimationRegistry {
	//@@scene-gen-begin
	public static void register(Player arg0, int arg1) {
	}
	//@@scene-gen-end
}
