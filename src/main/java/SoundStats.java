/**
 * A counter the game-state reset in BufferedAudioStream sets back to 0 with the other counters.
 */
public class SoundStats {
	static int played;
}
