/**
 * The listener the script music op hands to HostNameLookup.playSongWithFade. The code shows no
 * work done when the song starts, so the news is only taken.
 */
public class MusicCallback implements SongListener {
	/**
	 * The empty body means a song change starts nothing.
	 */
	@Override
	public void onSongChange(int dummy) {
	}
}
