/**
 * The archive ambient loops are read from.
 */
public class AmbientArchives {
	static ArchiveCache ambientLoop;
}
