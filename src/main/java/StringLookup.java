/**
 * Maps a String to a long in four variants, one of which takes an extra int.
 */
public interface StringLookup {

	public long lookup(String string);

	public long lookupWithSalt(String string, int i);

	public long lookupAlt(String string);

	public long lookupAlt2(String string);
}
