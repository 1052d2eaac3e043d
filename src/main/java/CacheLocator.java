/*
 * Holds one shared File reference, null until some code assigns it.
 */
import java.io.File;

public class CacheLocator {
	public static File loginFile;
}
