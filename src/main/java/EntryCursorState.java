/**
 * Where the entry pool is read from.
 */
public class EntryCursorState {
	public static int entryCursor;
}
