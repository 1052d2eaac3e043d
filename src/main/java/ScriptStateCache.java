/**
 * Holds object, timestamp and key arrays beside a saved caller frame, plus static script handlers
 * that read an int from a ScriptStack and write back a looked-up value or pass it on, and a reset
 * that stops audio and clears chat and queued-stream state.
 */
public class ScriptStateCache {

	ScriptCacheEntry cacheEntry;

	Object[] objectValues;

	long[] timestamps;

	int[] keys;

	int cacheCount = 527900783;

	// The caller's script and locals, saved by CacheEntry.enterScript; cacheCount holds its
	// program counter.
	ScriptDefinition scriptDef;

	int[] intLocals;

	Object[] objectLocals;

	long[] longLocals;

	static void pushLookupValue(ScriptStack stack, byte dummy) {
		stack.intStack[stack.intStackPointer * 857676603 - 1] = ((OverlayObject.definitions.find(
				stack.intStack[stack.intStackPointer * 857676603 - 1], -226227090))
				.category * -68518321);
	}

	static final void pushLookupSize(ScriptStack stack, int dummy) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		MapRegion object = LookupLoader.getEntry(id);
		// A missing entry writes -1 to the result slot instead of an opacity-derived value.
		if (object == null) {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603
					- 1] = -1;
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603
					- 1] = (298840947 * object.opacity);
		}
	}

	static final void handlePackedCoords(ScriptStack stack, int dummy) {
		int packedCoords = stack.intStack[(stack.intStackPointer -= 1623393779)
				* 857676603];
		// Bits 14 to 27 and bits 0 to 13 each give 0 to 16383, so 0x4005 yields 1 and 5.
		int coord1 = packedCoords >> 14 & 0x3fff;
		int coord2 = packedCoords & 0x3fff;
		SetIndexChange.setViewOffset(coord1, coord2, (byte) 89);
	}

	public static void resetCaches(int dummy) {
		AudioManager.stream.stop(-2146324598);
		AudioManager.state = -558827139;
		ChatManager.chatArchive = null;
		CameraFlagC.queuedStream = null;
	}

	ScriptStateCache() {
	}

}
