/**
 * A separate static ArchiveCache slot; assigning ObjectArchiveHolder.objectArchive does not change
 * this one.
 */
public class ObjectConfig {
	public static ArchiveCache objectArchive;
}
