/**
 * Something that picks loading-element kinds by index, with its initial, fallback and default.
 */
public interface EnumTypeSource {
	/**
	 * Picks a kind by index; the other three take no argument.
	 */
	EnumType getTypeFor(int index);

	EnumType getInitialType();

	EnumType getFallbackType();

	EnumType getDefaultType();
}
