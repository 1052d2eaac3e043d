/**
 * Unrelated static helpers: code points to a String, two shared CacheSlotLoader fields, and script
 * op handlers that always throw.
 */
public class ActorSlot {
	public static String decodeChars(int[] codePoints, int dummy) {
		// Each int is one Unicode code point, so a supplementary character becomes a surrogate
		// pair; an invalid code point makes the String constructor throw IllegalArgumentException,
		// and a null array throws NullPointerException.
		return new String(codePoints, 0, codePoints.length);
	}
	public static CacheSlotLoader slotLoader;
	public static CacheSlotLoader textureProvider;

	public static void handleOpcode155(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 155 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode317(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 317 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode408(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 408 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode771(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 771 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode945(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 945 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
