/**
 * Holds a block of fixed int and float constants and several static script operations that read
 * their arguments from a ScriptStack. Several constants share a value; for example, many equal 1,
 * 2 or 4. A value therefore does not identify which constant produced it. The operations cover
 * definition and location lookups, an ordered insert into a shared spawn map, drawing a text label
 * with a hover colour, resetting a sound entry and forwarding two values to a dispatcher.
 */
public class ScriptFlags {

	public static final int CONST_1017 = 4;

	public static final int CONST_1018 = 1048576;

	public static final int CONST_1019 = 2;

	public static final int CONST_1020 = 7;

	public static final int CONST_1021 = 2;

	public static final int CONST_1022 = 64;

	public static final int CONST_1023 = 1;

	public static final int CONST_1024 = 2;

	public static final int CONST_1025 = 4;

	public static final int CONST_1026 = 7;

	public static final int CONST_1027 = 8;

	public static final int CONST_1028 = 16;

	public static final int CONST_1029 = 2;

	public static final int CONST_1030 = 128;

	public static final int CONST_1031 = 256;

	public static final int CONST_1032 = 512;

	public static final int CONST_1033 = 1;

	public static final int CONST_1034 = 2048;

	public static final int CONST_1035 = 4096;

	public static final int CONST_1036 = 8192;

	public static final int CONST_1037 = 0;

	public static final int CONST_1038 = 32768;

	public static final int CONST_1039 = 15;

	public static final int CONST_1040 = 131072;

	public static final int CONST_1041 = 262144;

	public static final int CONST_1042 = 16384;

	public static final int CONST_1043 = 32;

	public static final int CONST_1044 = 1;

	public static final int CONST_1045 = 4;

	public static final int CONST_1046 = 4;

	public static final float FLOAT_1047 = 0.25F;

	public static final int CONST_1048 = 1;

	static final float FLOAT_1049 = 0.0F;

	public static final int CONST_1050 = 4;

	public static final int CONST_1051 = 1;

	public static final int CONST_1052 = 16;

	public static final int CONST_1053 = 32;

	public static final int CONST_1054 = 8;

	public static final int CONST_1055 = 2;

	public static final int CONST_1056 = 65536;

	public static final int CONST_1057 = 1;

	public static final int CONST_1058 = 2;

	public static final int CONST_1059 = 2;

	public static final int CONST_1060 = 4;

	public static final int CONST_1061 = 0;

	public static final int CONST_1062 = 1;

	public static final int CONST_1063 = 3;

	public static final int CONST_1064 = 1;

	public static final int CONST_1065 = 1024;

	public static final int CONST_1066 = 2;

	public static final int CONST_1067 = 1;

	public static final int CONST_1068 = 1;

	public static final int CONST_1069 = 32;

	public static final int CONST_1070 = 3;

	public static final int CONST_1071 = 0;

	public static final int CONST_1072 = 16;

	public static final int CONST_1073 = 2;

	public static final int CONST_1074 = 3;

	public static final int CONST_1075 = 4;

	public static final int CONST_1076 = 5;

	public static final int CONST_1077 = 0;

	public static final int CONST_1078 = 1;

	public static final int CONST_1079 = 2;

	public static final int CONST_1080 = 3;

	public static final int CONST_1081 = 4;

	public static final int CONST_1082 = 5;

	public static final float FLOAT_1083 = 1.0F;

	public static final int CONST_1084 = 1;

	public static final float FLOAT_1085 = 1.0F;

	public static final int CONST_1086 = 2;

	static final float FLOAT_1087 = 1.0F;

	public static final float FLOAT_1088 = 1.0F;

	public static final int CONST_1089 = 0;

	public static final int CONST_1090 = 2;

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	ScriptFlags() throws Throwable {
		throw new Error();
	}

	public static final int CONST_1091 = 0;

	public static final int CONST_1092 = 1;

	public static final int CONST_1093 = 2;

	public static final int CONST_1094 = 4;

	public static final int CONST_1095 = 8;

	public static final int CONST_1096 = 1;

	public static final int CONST_1097 = 524288;

	/**
	 * The same constant is subtracted and then added back, so the stack height does not change.
	 * The definition's version replaces the id in the slot it occupied.
	 */
	static final void pushObjectDefinitionField(ScriptStack stack, byte unused) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = DefinitionLoader5.definitionTable
				.getEntry(id, (byte) 50).version * 950132285;
	}

	/**
	 * Pops an id, gets the cached location for it, and pushes the mask from that location's widget
	 * settings in the same slot.
	 */
	static final void pushNpcRevision(ScriptStack stack, int unused) {
		int id = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition location = VarBitCache.getCachedObject(id, (byte) 80);
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.getWidgetSettings(location)
				.getMask(-527483005);
	}

	static void addSpawnEntry(int level, int x, int y, SpawnRecord record, short unused) {
		// The key is built as an int before it is widened to long, so x and y must each fit in 14
		// bits. level<<28 also has to stay within a positive int, or the key becomes negative.
		long key = level << 28 | y << 14 | x;

		SpawnEntry entry = (SpawnEntry) client.spawnMap.get(key);
		if (entry != null) {
			AnimationDefinition definition = DefinitionRegistry.animationDefinitions.getDefinition(record.defId * -1705968853,
					-1463289678);
			// When a definition is marked stackable, its weight is multiplied by one plus the
			// record's extra count. For example, weight 10 with extra count 4 gives 50; a record
			// that is not stackable keeps 10.
			int weight = definition.weight * -1224481155;
			if (1 == definition.stackable * 347457955) {
				weight *= 1 + record.extraCount * -1203956055;
			}

			// The new record goes with the first queued record that weighs strictly less than it.
			// Ties therefore stay behind the records already queued, and a record lighter than all
			// of them is appended at the end.
			for (SpawnRecord other = (SpawnRecord) entry.spawnQueue.first((byte) 28); other != null; other = (SpawnRecord) entry.spawnQueue
					.next((byte) 31)) {
				definition = DefinitionRegistry.animationDefinitions.getDefinition(other.defId * -1705968853, -1473279834);
				int otherWeight = definition.weight * -1224481155;
				if (definition.stackable * 347457955 == 1) {
					otherWeight *= 1 + other.extraCount * -1203956055;
				}

				if (weight > otherWeight) {
					BufferedSettings.insertIntoList(record, other, 1233731619);
					return;
				}
			}

			entry.spawnQueue.add(record, (byte) 63);
		} else {
			// The first record at a location creates a new entry holding only that record.
			entry = new SpawnEntry();
			client.spawnMap.put(entry, key);
			entry.spawnQueue.add(record, (byte) 21);
		}

	}

	static void drawLabelledText(int mouseX, int mouseY, int x, int unusedX, int width, int unusedY, int y,
			ListEntry entry, TextRenderer renderer, RenderContext metrics, int colour, int hoverColour, byte unused) {
		// Hover uses strict bounds: x to x+width across, and from one pixel above the ascent down
		// to the descent. It applies only to visible entries.
		if (mouseX > x && mouseX < x + width && mouseY > y - metrics.ascent * 498122247 - 1
				&& mouseY < -1087403881 * metrics.descent + y && entry.visible) {
			colour = hoverColour;
		}

		int[] extras = EntryDetails.getOffsets(entry, 838818832);

		String label = PacketType.buildDisplayName(entry, 2005388010);

		// Offsets, when present, are formatted and added after the display name before drawing.
		if (extras != null) {
			label = label + ArrayFormatter.formatArray(extras, -1463704064);
		}

		// The text starts 3 pixels right of x; unusedX and unusedY are never read.
		renderer.drawText(label, 3 + x, y, colour, 0, client.random, -1296217991 * RenderSettings.instanceCount,
				ConsoleManager.nameIconSprites, TransitionRenderer.iconOffsets, 1150822861);
		if (entry.showExtra) {
			// The extra icon goes 5 pixels beyond the measured label end, level with the top of
			// the ascent.
			CompassModel.iconFont.drawLineFast(5 + x + metrics.measureString(label, (byte) 1), y - metrics.ascent * 498122247);
		}

	}

	public static void playSoundEffect(int id, int unused) {
		// Fetches or creates entry id in the table numbered 12, then resets it.
		TypedCacheEntry sound = UrlCodec.getOrCreateEntry(12, id);
		sound.reset((byte) 1);
	}

	static final void drawMinimapMarker(ScriptStack stack, int unused) {
		// The two popped ints go to the dispatcher in stack order, lower slot first.
		stack.intStackPointer -= -1048179738;
		ScriptDispatcher.dispatch(ClientUtils.streamSource,
				stack.intStack[stack.intStackPointer * 857676603],
				stack.intStack[857676603 * stack.intStackPointer + 1], 717122849);
	}
}
