/**
 * The second sound stream source.
 */
public class SecondaryArchives {
	static ArchiveCache streamSourceB;
}
