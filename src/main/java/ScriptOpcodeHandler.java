/**
 * Gathers static handlers that read from a ScriptStack's int stack and write results back, along
 * with helpers for character decoding, clipped line drawing and widget checks. An instance holds
 * one tile's node references and short fields, with type kept as a byte copy of the constructor
 * argument.
 */
public class ScriptOpcodeHandler extends SceneTile {
	public GroundNode nodeA; // initially null
	public ScriptOpcodeHandler next; // initially null
	public DynamicNode nodeB; // initially null
	short shortA;
	public SceneryNode nodeC; // initially null
	public SceneryNode nodeD; // initially null
	DecorNode nodeE; // initially null
	public DynamicNode nodeF; // initially null
	public PoolNode poolNode; // initially null
	short shortB;
	short shortC;
	public byte type;
	short shortD;
	static LocationDefinition defaultLocation;

	public ScriptOpcodeHandler(int type) {
		super(type);
		this.type = (byte) type;
	}

	static final void runWithTarget(ScriptStack stack, int unused) {
		// Uses altFrame while altFrameActive is set and mainFrame otherwise, then passes that
		// frame's location and widgets to CameraOffsetX.execute.
		ScriptFrame frame = stack.altFrameActive ? stack.altFrame : stack.mainFrame;
		LocationDefinition location = frame.location;
		WidgetEntries widgets = frame.widgets;
		CameraOffsetX.execute(location, widgets, stack, 1180552036);
	}

	static final void setFlagFromStack(ScriptStack stack, int unused) {
		// Any value other than 1 sets the flag to false.
		GameContext.scriptFlag = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1;
	}

	static final void pushFromStackLookup(ScriptStack stack, byte unused) {
		// The pointer step taken to read the key is added back when the result is written, so the
		// stack depth is unchanged.
		int key = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] =
			ClientState.preferences.rangeValueState.resolveWithArg(key, (byte) -106);
	}

	static final void toLowerCaseOp(ScriptStack stack, int unused) {
		int value = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		// The cast to char keeps only the low 16 bits of the value, and that character is
		// lowercased and stored back as an int.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = Character.toLowerCase((char) value);
	}

	// decodes groups of four 6-bit characters into up to three bytes; returns the number of bytes written
	static int decodeBase64(String text, byte[] output, int offset, int unused) {
		// The caller must leave room in output for up to three bytes per four characters after
		// offset. A final group of two characters writes one byte and a group of three writes two,
		// so a 6-character string returns 3 + 1 = 4.
		int start = offset;
		int length = text.length();
		for (int pos = 0; pos < length; pos += 4) {
			int c0 = CircleRenderer.lookupCharIndex(text.charAt(pos), (byte) 0);
			int c1 = (pos + 1 < length ? CircleRenderer.lookupCharIndex(text.charAt(1 + pos), (byte) 0) : -1);
			int c2 = (pos + 2 < length ? CircleRenderer.lookupCharIndex(text.charAt(pos + 2), (byte) 0) : -1);
			int c3 = (pos + 3 < length ? CircleRenderer.lookupCharIndex(text.charAt(3 + pos), (byte) 0) : -1);
			output[offset++] = (byte) (c0 << 2 | c1 >>> 4);
			if (-1 == c2)
				break;
			output[offset++] = (byte) ((c1 & 0xf) << 4 | c2 >>> 2);
			if (c3 == -1)
				break;
			output[offset++] = (byte) ((c2 & 0x3) << 6 | c3);
		}
		return offset - start;
	}

	static final void drawBlendedLine(int x, int colorA, int colorB, int alpha, byte unused) {
		// Draws only when x lies inside the viewport's horizontal range, inclusive; both other
		// values are clamped to its vertical range first.
		if (x >= -1248708897 * ViewportClip.viewX && x <= 1149829487 * ViewportClip.viewWidth) {
			colorA = StatCondition.clamp(colorA, -1333276025 * ViewportClip.viewY, 467742559 * ViewportClip.viewHeight, 16711935);
			colorB = StatCondition.clamp(colorB, ViewportClip.viewY * -1333276025, ViewportClip.viewHeight * 467742559, 16711935);
			LineRasterizer.fillColumnSpan(x, colorA, colorB, alpha);
		}
	}

	static boolean canUseWidget(NpcDefinition widget, byte unused) {
		// Returns true only when the widget exists, is interactable and passes its var conditions,
		// and neither lookup has an entry for its combatLevel or modelScaleZ.
		if (widget == null)
			return false;
		if (!widget.interactable)
			return false;
		if (!widget.meetsVarConditions(GameContext.varProvider, 1574674582))
			return false;
		if (null != GameContext.combatLevelLookup.lookup(-1523860295 * widget.combatLevel))
			return false;
		if (null != GameContext.modelScaleLookup.lookup(251966041 * widget.modelScaleZ))
			return false;
		return true;
	}

	public static void invokeCleanup(int slot, byte unused) {
		Variant.resetSlotArray(slot, -2096194970);
	}
}
