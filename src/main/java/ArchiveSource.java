/**
 * A source of archive data.
 */
public class ArchiveSource {
}
