/**
 * Gives a typed value's display strings through three lookups that take the same arguments.
 */
public interface TypeStringProvider {
	/** The name, title and description shown for a value of the given type; null where the type has none. */
	String lookupName(IdentifiedType type, int[] definition, long index);

	String lookupTitle(IdentifiedType type, int[] definition, long index);

	/**
	 * Takes the same type, definition and index as the two lookups above.
	 */
	String lookupDescription(IdentifiedType type, int[] definition, long index);
}
