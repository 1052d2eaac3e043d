/**
 * Holds shared static sprite arrays and four shared instances, plus two helpers: one pushes the
 * current language id onto a script stack's int stack, the other turns a whole byte array into a
 * string through the CP1252 reader.
 */
public class ByteUtils {
	/** The map flag sprites. */
	public static AbstractCanvas[] mapFlagSprites;
	/** The minimap player markers: [0] normal, [1] alternate. */
	public static AbstractCanvas[] playerMarkers;

	public static ByteUtils	 primary	= new ByteUtils();
	public static ByteUtils	 secondary	= new ByteUtils();
	public static ByteUtils	 tertiary	= new ByteUtils();
	static AbstractCanvas[]	 archive;
	public static ByteUtils	quaternary	= new ByteUtils();
	static ArchiveCache cache;

	ByteUtils() {

	}

	static final void pushLanguageId(ScriptStack stack, byte flag) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = IcmpHolder.language.getIdAt(1488421555);
	}

	/**
	 * The whole array is read, from index 0 through bytes.length.
	 */
	public static String decodeCp1252(byte[] bytes, int offset) {
		return StatCondition.readCp1252String(bytes, 0, bytes.length, (byte) 65);
	}
}
