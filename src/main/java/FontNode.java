/**
 * Keeps one shared archive cache reference in a static field.
 */
public class FontNode {
   public static ArchiveCache fontArchive;
}
