/**
 * The group of the song waiting to fade in (kept scrambled).
 */
public class MusicQueue {
	static int groupId;
}
