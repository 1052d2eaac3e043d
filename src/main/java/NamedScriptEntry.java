/**
 * A script entry found by name.
 */
public class NamedScriptEntry extends ScriptEntry {
	/**
	 * Stored plainly, unlike id below, which must be multiplied back before use.
	 */
	String name;
	/** Stored scaled, written with 325711235. */
	int id;
}
