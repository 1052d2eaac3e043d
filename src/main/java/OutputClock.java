import java.io.FileOutputStream;

/**
 * The file the debug console's output is written to while it is being recorded.
 */
public class OutputClock {
	public static FileOutputStream outputStream;
}
