/**
 * The first sound stream source.
 */
public class PrimaryArchives {
	static ArchiveCache streamSourceA;
}
