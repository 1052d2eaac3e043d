/**
 * The text track a script op reads its string from (SegmentCache.pushStringValue). The code shows
 * nothing that sets it; while it is null the op pushes an empty string.
 */
public class TextOption {
	/**
	 * Static, so every run of the op reads the same track.
	 */
	static OggTextTrackDecoder textProvider;
}
