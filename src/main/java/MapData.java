/**
 * Holds the archive MapFileDecoder reads map squares from, null until set.
 */
public class MapData {
	public static ArchiveCache mapArchive;
}
