/*
 * Decodes a versioned byte array into a name, two arrays of effect states and an array of shader
 * definitions, and holds static helpers that reset effect bookkeeping or run script operations on
 * a ScriptStack. The constructor decodes at once, so construction throws FormatVersionException on
 * a bad version. The three decode methods read the same sequence and each replaces all four
 * fields, so the last call wins. Stack pointers here are always used multiplied by a fixed
 * constant, so the amounts added to them must stay paired with that multiplier.
 */
import java.util.LinkedList;

public class SceneLayout {
	/**
	 * The version is checked before any field changes, so a mismatch keeps the old state: a
	 * version of 2 throws and a version of 4 continues. The reader is sequential and all three
	 * counts come before the entries, so reordering these reads would misalign every entry that
	 * follows. A count of zero yields an empty array.
	 */
	void decodeLayout(final byte[] data, final int ignored) throws FormatVersionException {
		final ByteBufferReader buf = new ByteBufferReader(data);
		final int readVersion = buf.readUnsignedShort((byte) -25);
		if (readVersion != formatVersionA)
			throw new FormatVersionException(this, readVersion, formatVersionA);
		layoutName = buf.readString(-1475600921);
		effectStatesA = new EffectStateA[buf.readUnsignedShort((byte) -12)];
		effectStatesB = new EffectStateA[buf.readUnsignedShort((byte) -91)];
		shaders = new ShaderDefinition[buf.readUnsignedShort((byte) -78)];
		for (int i = 0; i < effectStatesA.length; i++) {
			effectStatesA[i] = new EffectStateA();
			effectStatesA[i].decode(buf, (byte) -29);
		}
		for (int i = 0; i < effectStatesB.length; i++) {
			effectStatesB[i] = new EffectStateA();
			effectStatesB[i].decode(buf, (byte) -23);
		}
		for (int i = 0; i < shaders.length; i++) {
			shaders[i] = new ShaderDefinition();
			shaders[i].decode(buf, -1454176309);
		}
	}

	EffectStateA[] effectStatesB;
	/**
	 * Uses the same read sequence as decodeLayout apart from the reader's trailing arguments, so
	 * all three methods must change together if the format does.
	 */
	void decodeIndex(final byte[] data) throws FormatVersionException {
		final ByteBufferReader buf = new ByteBufferReader(data);
		final int readVersion = buf.readUnsignedShort((byte) -121);
		if (readVersion != formatVersionA)
			throw new FormatVersionException(this, readVersion, formatVersionA);
		layoutName = buf.readString(-1604049674);
		effectStatesA = new EffectStateA[buf.readUnsignedShort((byte) -99)];
		effectStatesB = new EffectStateA[buf.readUnsignedShort((byte) -42)];
		shaders = new ShaderDefinition[buf.readUnsignedShort((byte) -22)];
		for (int i = 0; i < effectStatesA.length; i++) {
			effectStatesA[i] = new EffectStateA();
			effectStatesA[i].decode(buf, (byte) -95);
		}
		for (int i = 0; i < effectStatesB.length; i++) {
			effectStatesB[i] = new EffectStateA();
			effectStatesB[i].decode(buf, (byte) -40);
		}
		for (int i = 0; i < shaders.length; i++) {
			shaders[i] = new ShaderDefinition();
			shaders[i].decode(buf, 391286939);
		}
	}

	static final int formatVersionA = 4;
	static final int maxEntries = 256;
	static final int formatVersionB = 2;
	EffectStateA[] effectStatesA;
	ShaderDefinition[] shaders;
	String layoutName;

	void decodeBlocks(final byte[] data) throws FormatVersionException {
		final ByteBufferReader buf = new ByteBufferReader(data);
		final int readVersion = buf.readUnsignedShort((byte) -23);
		if (readVersion != formatVersionA)
			throw new FormatVersionException(this, readVersion, formatVersionA);
		layoutName = buf.readString(-445115476);
		effectStatesA = new EffectStateA[buf.readUnsignedShort((byte) -92)];
		effectStatesB = new EffectStateA[buf.readUnsignedShort((byte) -48)];
		shaders = new ShaderDefinition[buf.readUnsignedShort((byte) -16)];
		for (int i = 0; i < effectStatesA.length; i++) {
			effectStatesA[i] = new EffectStateA();
			effectStatesA[i].decode(buf, (byte) -17);
		}
		for (int i = 0; i < effectStatesB.length; i++) {
			effectStatesB[i] = new EffectStateA();
			effectStatesB[i].decode(buf, (byte) -28);
		}
		for (int i = 0; i < shaders.length; i++) {
			shaders[i] = new ShaderDefinition();
			shaders[i].decode(buf, -1091628895);
		}
	}

	/**
	 * Resets effect bookkeeping before the cache reaches the spawner and locator. Counters and
	 * indexes go to zero, and a new list and a 1024-slot particle pool are installed. The group
	 * array gets one slot more than the groupSizes entry picked by the scaled sizeIndex.
	 */
	public static void resetSceneState(final ArchiveCache archiveCache, final int ignored) {
		EffectManager.activeCount = 0;
		EffectManager.addCount = 0;
		EffectManager.effects = new LinkedList<>();
		EffectManager.particlePool = new EffectParticle[1024];
		EffectManager.groups = new EffectGroup[1+ScriptOpcodes2.groupSizes[(-31105337 * EffectManager.sizeIndex)]];
		EffectManager.writeIndex = 0;
		EffectManager.readIndex = 0;
		ObjectSpawner.setActiveBuffer(archiveCache,-1145708644);
		ObjectLocator.initialize(archiveCache,-1496969891);
	}


	public SceneLayout(byte[] data) throws FormatVersionException {
		decodeLayout(data, 16777215);
	}

	static final void processClickAction(ScriptStack scriptStack, short pad) {
		// When altFrameActive is set, the alternate frame supplies the location and widgets;
		// otherwise the main frame does.
		ScriptFrame frame = (scriptStack.altFrameActive ? scriptStack.altFrame : scriptStack.mainFrame);
		LocationDefinition objectDefinition = frame.location;
		WidgetEntries entries = frame.widgets;
		ModelStore.processAction(objectDefinition, entries, scriptStack,562053266);
	}

	static final void executeScriptAction(final ScriptStack scriptStack, final int value) {
		// pops one int and stores it as the selected option
		ClientState.preferences.applyToBufferAlt(ClientState.preferences.levelIndexState, scriptStack.intStack[((scriptStack.intStackPointer -= 1623393779) * 857676603)], 435905365);
		Variant.saveBufferToFile((byte) 57);
	}

	static final void pushCacheCount(final ScriptStack stack, final byte pad) {
		// Pushing raises the pointer first, then writes at the new depth minus one, which is the
		// slot just opened.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.offsetState2.getValue(191577883);
	}

}
