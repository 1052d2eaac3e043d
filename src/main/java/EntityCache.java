public class EntityCache {
	/** Drops the player's sound source. */
	public static void removeCachedEntry(Player arg0, byte arg1) {
		SoundSource.removeNpcSound(arg0);
	}
}
