/**
 * Forwards a player to SoundSource.updateNpcSound; the dummy argument is never read.
 */
public class PlayerAnimationRegistry {
	/** Registers the player's sound source again after its sound fields changed. */
	public static void register(Player player, int dummy) {
		SoundSource.updateNpcSound(player);
	}
}
