/**
 * Counters kept while music files are opened and repeated.
 */
public class FileOpener {
	static int repeatCount;
}
