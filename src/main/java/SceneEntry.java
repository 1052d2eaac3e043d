/**
 * A cutscene video being played: its id (tag), its media stream, the audio mixer slot (index)
 * and its playback state.
 */
public class SceneEntry extends RSBitsBuffer {
	public int tag;
	public ArchiveStreamDecoder media;
	public int index;
	public boolean flag;
	/**
	 * All four state flags start false; nothing here sets them.
	 */
	public boolean loaded;
	public boolean paused;
	public boolean refreshed;
	public boolean started;

	public SceneEntry(int tag, ArchiveStreamDecoder media, int index, boolean flag) {
		// tag and index are kept multiplied by these constants, not as passed; read them back with
		// the matching factor.
		this.tag = tag * -1521763713;
		this.media = media;
		this.index = index * -1780763787;
		this.flag = flag;
	}
}
