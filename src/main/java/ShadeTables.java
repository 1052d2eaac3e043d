/**
 * Holds one public static short table, which is null until something fills it.
 */
public class ShadeTables {
	/** The 256-entry table shared with the colour, texture and map element tables. */
	public static short[] shadeTable;
}
