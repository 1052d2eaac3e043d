/**
 * The volume the waiting song starts at (kept scrambled).
 */
public class MusicVolume {
	static int volume;
}
