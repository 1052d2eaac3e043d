/**
 * Holds five int constants and one script handler that pops an id, looks up its cached object and
 * passes it with the stack to Variant.setArrayElement.
 */
public class ScriptConstants {
	public static final int	CONST_NEG_FIVE	= -5;

	public static final int	CONST_NEG_SIX	= -6;

	public static final int	CONST_TWENTY	= 20;

	public static final int	CONST_NEG_FOUR	= -4;

	public static final int	CONST_NEG_ONE	= -1;

	/**
	 * The constructor always throws, so the class is never instantiated.
	 */
	ScriptConstants() throws Throwable {
		throw new Error();
	}

	static final void scriptOpenInterface(ScriptStack stack, int unused) {
		int interfaceId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition object = VarBitCache.getCachedObject(interfaceId, (byte) 90);
		Variant.setArrayElement(object, stack, 1532426934);
	}
}
