/**
 * The console log file, when one is open.
 */
public class LogFileHolder {
	/**
	 * Null while no log file is open, so writers must check before using it.
	 */
	static java.io.FileOutputStream logStream;
}
