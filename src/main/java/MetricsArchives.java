/**
 * The archive of font metrics.
 */
public class MetricsArchives {
	/**
	 * Static and null until assigned; every reader shares the one ArchiveCache stored here.
	 */
	static ArchiveCache metricsArchive;
}
