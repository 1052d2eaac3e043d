/**
 * Removes a player's sound source by handing the player to SoundSource.removeNpcSound.
 */
public class EntityCache {
	/** Drops the player's sound source. */
	public static void removeCachedEntry(Player player, byte dummy) {
		SoundSource.removeNpcSound(player);
	}
}
