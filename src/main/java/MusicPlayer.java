/**
 * The music being played: the player stream and the song it plays, the archives its instruments
 * come from, and the state of a song waiting to start (state 2 while its instruments load). Int
 * and long fields are kept scrambled.
 */
public class MusicPlayer {
	static MusicStream currentStream;
	static ArchiveCache patchArchive;
	static ArchiveCache sampleArchive;
	static int state;
	static long startOffset;
	static boolean looping;
	static boolean playing;
	static SongListener listener;
}
