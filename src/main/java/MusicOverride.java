/**
 * A player stream that takes the place of the current one for the next song started.
 */
public class MusicOverride {
	static MusicStream stream;
}
