/**
 * The open uid file, when there is one.
 */
public class UidFileHolder {
	static CachedFileBuffer uidFile;
}
