/**
 * The update-server file providers, one per archive.
 */
public class ArchiveLoaders {
	static CachedFileProvider[] loaders;
}
