/**
 * Holds one shared static ArchiveCache, which is null until something assigns it.
 */
public class TextureContext {
   public static ArchiveCache archiveCache;
}
