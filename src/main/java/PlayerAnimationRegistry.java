public class PlayerAnimationRegistry {
	// What this does the code does not show.
	public static void register(Player arg0, int arg1) {
	}
}
