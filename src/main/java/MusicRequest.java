/**
 * The file of the song waiting to fade in (kept scrambled).
 */
public class MusicRequest {
	static int fileId;
}
