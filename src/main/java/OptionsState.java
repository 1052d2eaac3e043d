/**
 * The selection flags the server set for the player (bit 0 and bit 6 allow menu options).
 */
public class OptionsState {
	/**
	 * For example, 65 has both bit 0 and bit 6 set, while 64 has only bit 6.
	 */
	public static int selectionFlags;
}
