public class PlayerAnimationRegistry {
	/** Registers the player's sound source again after its sound fields changed. */
	public static void register(Player arg0, int arg1) {
		SoundSource.updateNpcSound(arg0);
	}
}
