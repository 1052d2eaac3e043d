/**
 * The table of parameter value types ObjectDefinition2.getByIdentifier searches.
 */
public class TypeEntries {
	// Which types exist (ids and bit counts) the code does not show; the table is empty.
	static final TypeEntry[] types = new TypeEntry[0];

	static TypeEntry[] values(short unused) {
		return types;
	}
}
