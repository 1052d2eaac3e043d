/**
 * One more cache BufferedAudioStream's world reset clears.
 */
public class CacheCleaner {
	// Which cache the code does not show.
	static void clear(int unused) {
	}
}
