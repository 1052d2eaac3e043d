/**
 * Static helpers that move values between the script stack, the viewport settings, several static
 * caches and other subsystems, alongside a set of short constants. The helpers keep no state of
 * their own; each reads or writes static fields held by other classes, so calls can run in any
 * order. The constructor always throws, so the class is only used through its static members.
 */
public class ClientOpcodes {
	static final short OPCODE_1009 = 1009;
	static final short OPCODE_15 = 15;
	static final short OPCODE_4 = 4;
	static final short OPCODE_5 = 5;
	static final short OPCODE_6 = 6;
	static final short OPCODE_8 = 8;
	static final short OPCODE_9 = 9;
	static final short OPCODE_10 = 10;
	static final short OPCODE_11 = 11;
	static final short OPCODE_12 = 12;
	static final short OPCODE_13 = 13;
	static final short OPCODE_47 = 47;
	static final short OPCODE_16 = 16;
	static final short OPCODE_21 = 21;
	static final short OPCODE_1002 = 1002;
	static final short OPCODE_19 = 19;
	static final short OPCODE_20 = 20;
	static final short OPCODE_25 = 25;
	static final short OPCODE_22 = 22;
	static final short OPCODE_59 = 59;
	static final short OPCODE_49 = 49;
	static final short OPCODE_30 = 30;
	static final short OPCODE_44 = 44;
	static final short OPCODE_45 = 45;
	static final short OPCODE_17 = 17;
	static final short OPCODE_57 = 57;
	static final short OPCODE_48 = 48;
	static final short OPCODE_1010 = 1010;
	static final short OPCODE_50 = 50;
	static final short OPCODE_51 = 51;
	static final short OPCODE_52 = 52;
	static final short OPCODE_53 = 53;
	static final short OPCODE_18 = 18;
	static final short OPCODE_1003 = 1003;
	static final short OPCODE_2 = 2;
	static final short OPCODE_60 = 60;
	static final short OPCODE_1001 = 1001;
	static final short OPCODE_46 = 46;
	static final short OPCODE_58 = 58;
	static final short OPCODE_1004 = 1004;
	static final short OPCODE_1006 = 1006;
	static final short OPCODE_1007 = 1007;
	static final short OPCODE_1008 = 1008;
	static final short OPCODE_1011 = 1011;
	static final short OPCODE_3 = 3;
	static final short OPCODE_23 = 23;
	static final short OPCODE_1012 = 1012;

	/**
	 * Throwing here stops any instance from being made, even through reflection.
	 */
	ClientOpcodes() throws Throwable {
		throw new Error();
	}

	public static void applyViewportScale(int unused) {
		// Remember the current values before overriding them
		ViewportState.savedRatioPrimary = client.viewportRatioPrimary;
		IntRangeTable.savedRatioSecondary = client.viewportRatioSecondary;
		SceneLocation.savedScaleLow = client.viewportScaleLow;
		ClientScriptOps.savedScaleHigh = client.viewportScaleHigh;
		// The flag is set before the size check, so it becomes true even when the scale below is
		// left unchanged.
		SceneLoader.viewportScaled = true;
		// Both terms must be non-zero so the division below cannot divide by zero. If either is
		// zero, the saved copies are still taken but the current values stay as they were.
		if (-103929073 * SceneLoader.viewWidthRaw != 0 && -720812843 * SceneLoader.viewHeightRaw != 0) {
			client.viewportScaleLow = 334;
			client.viewportScaleHigh = 334;
			// Both ratio fields get the same quotient, truncated toward zero and then narrowed to
			// a short.
			client.viewportRatioSecondary = client.viewportRatioPrimary = (short) (-1672077824 * SceneLoader.viewWidthRaw / (-720812843 * SceneLoader.viewHeightRaw));
		}
	}

	static final void pushMapSceneId(ScriptStack stack, int unused) {
		// The alternate frame is read only while it is marked active; otherwise the main frame
		// supplies the location.
		ScriptFrame scriptFrame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = scriptFrame.location;
		// The stored pointer is bumped and the scene id is written to the slot just below the new
		// index. The location is used without a null check.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = -316085183 * location.mapSceneId;
	}

	static final void pushByteValue(ScriptStack stack, short unused) {
		// Pushes the shared scratch byte in the same way as the scene id above, widened to an int.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ScriptOpcodes2.scratchByte;
	}

	public static void setHuffmanCodec(HuffmanCodec huffmanCodec, int unused) {
		// Replaces the shared codec, so every later user of that static field sees the new one.
		CacheEntryCodec.huffmanCodec = huffmanCodec;
	}

	public static void requestCachedFile(int id, int priority, boolean urgent, int unused) {
		// A video: played as a scene entry, or reported finished at once where there is no decoder.
		SceneEntryManager.addEntry(id, priority, urgent);
	}

	static final void queueMenuAction(int menuX, int menuY, int menuZ, int menuOption, byte unused) {
		// The fourth and sixth arguments are fixed at 0 and false, so this path always uses that
		// variant of the click computation.
		ColorOptions.computeClickPosition(menuX, menuY, menuZ, 0, menuOption, false, 1774542425);
	}

	static void setWidgetIndex(int key, int index, int unused) {
		// Group 6 with the given key either returns the existing entry or creates one. Resetting
		// it first means a repeated call replaces the old index rather than combining with it.
		TypedCacheEntry entry = UrlCodec.getOrCreateEntry(6, key);
		entry.reset((byte) -34);
		entry.value = index * 1991606505;
	}
}
