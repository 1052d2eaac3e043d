/**
 * Keeps one ArchiveCache in a static field, null until some code assigns it.
 */
public class ObjectArchiveHolder {
	public static ArchiveCache objectArchive;
}
