/**
 * The output format every stream mixes to, set once by AudioConstants.configure, and the shared
 * mixer the game's sound effects join.
 */
public class AudioSystem {
	/**
	 * Output samples per second; stereo picks two channels over one.
	 */
	public static int sampleRate;
	public static boolean stereo;
	/**
	 * One mixer shared by every sound effect.
	 */
	public static SoundMixer mixer;
}
