/**
 * loadKeyPairs reads up to five value pairs from the script integer stack, ending at the first
 * pair whose first value is negative, into two byte arrays (null if none) and passes them with the
 * active frame's location to an indexed operation; resetSlot clears a slot's loaded flag and cache
 * entry.
 */
public class NamedEntryNode extends LinkedNode {

	String name;

	int id;

	int minValue;

	int maxValue;

	int flags;

	int count;

	int offset;

	static final void loadKeyPairs(ScriptStack stack, int fileId) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition definition = frame.location;
		stack.intStackPointer -= -945931394;
		byte[] keys1 = null;
		byte[] keys2 = null;
		int k1 = 0;
		// count up to five pairs, stopping at the first negative entry
		for (; k1 < 10 && stack.intStack[stack.intStackPointer * 857676603 + k1] >= 0; k1 += 2);
		if (k1 > 0) {
			keys1 = new byte[k1 / 2];
			keys2 = new byte[k1 / 2];
			// k1 is twice the pair count, so minus 2 it indexes the last pair; two pairs fill
			// slots 1 then 0.
			k1 -= 2;
			for (; k1 >= 0; k1 -= 2) {
				keys1[k1 / 2] = (byte) stack.intStack[stack.intStackPointer * 857676603 + k1];
				keys2[k1 / 2] = (byte) stack.intStack[1 + (k1 + 857676603 * stack.intStackPointer)];
			}
		}
		PacketType.runIndexedOp(definition, keys1, keys2, stack, (byte) 11);
	}

	public static void resetSlot(int slot, int interfaceId) {
		Language.loaded[slot] = false;
		DateFormatCache.clearSlot(slot, 2088723763);
	}

	NamedEntryNode() {
	}
}
