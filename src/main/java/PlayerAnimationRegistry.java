public class PlayerAnimationRegistry {
	public static void register(Player arg0, int arg1) {
	}
}
