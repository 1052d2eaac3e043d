/**
 * Holds one static short array, null until assigned.
 */
public class MapElementLoader {
	public static short[] elementTable;
}
