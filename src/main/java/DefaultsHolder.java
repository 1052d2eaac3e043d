/**
 * A single static slot for the defaults archive, null until set.
 */
public class DefaultsHolder {
	/** The defaults archive: start-up flags, static and terrain config. */
	public static ArchiveCache defaultsArchive;
}
