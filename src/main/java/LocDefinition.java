/**
 * Holds a definition read from a buffer, and accessors that test only the low three bits or bit 3
 * of its flags byte. The int and the four shorts read from the buffer are each stored multiplied
 * by a fixed constant. Static handlers alongside work on a ScriptStack: they pop operands by
 * moving a stack pointer and push a result into the slot just below the moved pointer. Other
 * handlers hand the stack to widget script code, read the system clipboard, join CharSequences, or
 * stop and unlink an actor's sound source.
 */
public class LocDefinition {

	public static ArchiveCache modelArchive;

	public static EntryCache entryCache;

	public int anchorX;
	public int anchorY;

	public int colorA;

	byte flags;
	public int colorB;

	public int colorC;

	public int getTypeWithArg(byte unused) {
		// Masks to the low three bits, so the result runs 0 to 7 even for a negative byte: flags
		// -3 (0xFD) gives 5.
		return this.flags & 7;
	}

	public LocDefinition(RSByteBuffer buffer) {
		// Fields are read in this fixed order, so the buffer must hold a byte, an int, then four
		// shorts; reordering these reads shifts every later value.
		this.flags = buffer.readByte(-872049594);
		this.anchorY = buffer.readInt(1569984340) * -1443988197;
		this.colorA = buffer.readUnsignedShort((byte) 2) * 1872573147;
		this.anchorX = buffer.readUnsignedShort((byte) 2) * 1727925063;
		this.colorB = buffer.readUnsignedShort((byte) 2) * -1971967195;
		this.colorC = buffer.readUnsignedShort((byte) 2) * -503510671;
	}

	public int hasFlag8() {
		return 8 == (this.flags & 8) ? 1 : 0;
	}

	public int hasFlag8WithArg(int unused) {
		return 8 == (this.flags & 8) ? 1 : 0;
	}

	public int getType() {
		return this.flags & 7;
	}

	public LocDefinition() {
	}

	public int getLayer() {
		return this.flags & 7;
	}

	public int getRotation() {
		return this.flags & 7;
	}

	static final void storeStackIntArrayElement(ScriptStack stack, int unused) {
		// Pops two ints, the index at the new top slot and the value just above it, and writes the
		// value into the bank chosen by the instruction's operand.
		int arrayId = stack.intOperands[stack.seedValue * 154250385];
		stack.intStackPointer -= -1048179738;
		int index = stack.intStack[857676603 * stack.intStackPointer];
		// scratchInts[arrayId] acts as the bank's length: an index below 0, or at or past that
		// length, throws a RuntimeException and nothing is written.
		if (index >= 0 && index < stack.scratchInts[arrayId]) {
			stack.intBanks[arrayId][index] = stack.intStack[stack.intStackPointer * 857676603 + 1];
		} else {
			throw new RuntimeException();
		}
	}

	static final void invokeClientScript(ScriptStack stack, int unused) {
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition definition = frame.location;
		WidgetEntries entries = frame.widgets;
		EffectManager.setWidgetValueFromStack(definition, entries, stack, -273648112);
	}

	static final void concatStackStrings(ScriptStack stack, byte unused) {
		// Pops two strings and pushes one int, the collated comparison of the lower slot against
		// the upper one in the current language.
		stack.objectStackPointer -= -1575721170;
		stack.intStackPointer += 1623393779;
		stack.intStack[stack.intStackPointer * 857676603 - 1] = Cp1252Codec.compareCollated((String) stack.objectStack[stack.objectStackPointer * 2010348583], (String) stack.objectStack[1 + 2010348583 * stack.objectStackPointer], IcmpHolder.language, (byte) 21);
	}

	static final void pushClipboardText(ScriptStack stack, int unused) {
		String text = null;
		if (ObjectDefinition6.clipboard != null) {
			try {
				java.awt.datatransfer.Transferable contents = ObjectDefinition6.clipboard.getContents(null);
				if (contents != null)
					text = (String) contents.getTransferData(java.awt.datatransfer.DataFlavor.stringFlavor);
			} catch (Exception exception) {
				// Contents that are not text read as no text, as in the console's paste.
			}
		}

		// A missing clipboard, absent contents or a failed read all fall back to the empty string,
		// so exactly one value is pushed in every case.
		if (text == null) {
			text = "";
		}

		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = text;
	}

	public static String concatObjects(Object[] values, int offset, int count, int unused) {
		if (count == 0) {
			return "";
		} else if (count == 1) {
			CharSequence single = (CharSequence) values[offset];
			return single == null ? "null" : single.toString();
		} else {
			// The first pass sizes the builder exactly, counting 4 for each null: "ab", null, "c"
			// gives 7 and then "abnullc". A negative count also lands here and returns the empty
			// string.
			int end = count + offset;
			int length = 0;

			for (int i = offset; i < end; ++i) {
				CharSequence part = (CharSequence) values[i];
				if (part == null) {
					length += 4;
				} else {
					length += part.length();
				}
			}

			StringBuilder builder = new StringBuilder(length);

			for (int i = offset; i < end; ++i) {
				CharSequence part = (CharSequence) values[i];
				if (part == null) {
					builder.append("null");
				} else {
					builder.append(part);
				}
			}

			return builder.toString();
		}
	}

	static final void pushPlatformInfo(ScriptStack stack, int unused) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = SystemInfoHolder.systemInfo.getPlatformInfo(1334006346);
	}

	static final void invokeWidgetScript(ScriptStack stack, int unused) {
		// Pops a widget id whose bits from 16 up pick the entry group: id 0x00050003 uses
		// widgetEntries[5].
		int widgetId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition definition = VarBitCache.getCachedObject(widgetId, (byte) 112);
		WidgetEntries entries = ScriptTable.widgetEntries[widgetId >> 16];
		ItemInfo.runWidgetScript(definition, entries, stack, -1279379546);
	}

	public static void removeCachedEntry(Actor node, byte unused) {
		// When the actor's index has no entry nothing changes; otherwise the entry is unlinked
		// whether or not it held a sound.
		SoundSource entry = (SoundSource) SoundSource.npcSources.findNode(-1970953597 * node.index);
		if (entry != null) {
			if (entry.soundInstance != null) {
				// The sound leaves the mixer and the field is cleared before unlinking, so the
				// entry holds no reference to a stopped stream.
				AudioSystem.mixer.stopStream(entry.soundInstance);
				entry.soundInstance = null;
			}

			entry.unlink(1987460353);
		}

	}
	public static int definitions;
	public static ArchiveCache locArchive;
	public static ArchiveCache materialArchive;
}
