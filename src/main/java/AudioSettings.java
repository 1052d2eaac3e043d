/**
 * The audio output the music player plays through.
 */
public class AudioSettings {
	/**
	 * Static and shared; null until an output is assigned.
	 */
	static AudioConstants constants;
}
