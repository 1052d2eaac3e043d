/**
 * Holds seven int fields, each stored as its constructor argument times a constant, and compares
 * two keys field by field. It also hosts static helpers: some pop ints from a ScriptStack and push
 * results back, one decodes an opcode stream into view settings, and one queues a sound effect.
 */
public class LocationKey
{
	public int tileX;
	public int height;
	public int tileY;
	int rotation;
	public int type;
	public int objectId;
	public int plane;

	/**
	 * Every multiplier is odd, so multiplying both sides by it preserves int equality. The test is
	 * therefore true exactly when all seven stored fields are equal; matches is the same check.
	 */
	public boolean sameAs(LocationKey other) {
		if (-1996867955 * plane == other.plane * -1996867955 && 1412321241 * other.tileX == tileX * 1412321241 && other.tileY * 761043307 == 761043307 * tileY && -337806105 * rotation == -337806105 * other.rotation && type * -1202459557 == other.type * -1202459557 && 1941890991 * objectId == other.objectId * 1941890991 && 1181635955 * height == 1181635955 * other.height)
			return true;
		return false;
	}

	/**
	 * Fields hold the product with int wraparound, not the raw argument, so equal arguments always
	 * give equal fields.
	 */
	public LocationKey(int plane, int tileX, int tileY, int rotation, int type, int objectId, int height) {
		this.plane = plane * -412124091;
		this.tileX = -1316798359 * tileX;
		this.tileY = 341101379 * tileY;
		this.rotation = rotation * 1266013911;
		this.type = -1160289325 * type;
		this.objectId = objectId * -1321152689;
		this.height = 80533435 * height;
	}

	public boolean matches(LocationKey other, byte dummy) {
		if (-1996867955 * plane == other.plane * -1996867955 && 1412321241 * other.tileX == tileX * 1412321241 && other.tileY * 761043307 == 761043307 * tileY && -337806105 * rotation == -337806105 * other.rotation && type * -1202459557 == other.type * -1202459557 && 1941890991 * objectId == other.objectId * 1941890991 && 1181635955 * height == 1181635955 * other.height)
			return true;
		return false;
	}

	public LocationKey() {
	}

	public static final int getCycleMillis(int dummy) {
		// The client cycles a second (1000000000 ns over the tick interval: 20 ms gives 50), as
		// GameShell.getFrameRate; a zero interval throws ArithmeticException.
		return (int) (1000000000L / (-4908448279797894387L * GameShell.tickInterval));
	}

	static final void pushFlag(ScriptStack scriptstack, int dummy) {
		// Pops an id, looks up its definition, then pushes 1 if its flag is set and 0 otherwise.
		int id = scriptstack.intStack[(scriptstack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition locationtype = VarBitCache.getCachedObject(id, (byte) 74);
		scriptstack.intStack[(scriptstack.intStackPointer += 1623393779) * 857676603 - 1] = locationtype.flag ? 1 : 0;
	}

	static final void pushStringParam(ScriptStack scriptstack, int dummy) {
		int id = scriptstack.intStack[(scriptstack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition locationtype = VarBitCache.getCachedObject(id, (byte) 28);
		// The second popped value is a 1-based option number. For example, 1 selects options[0]; a
		// null array, out-of-range index or null entry pushes "" instead.
		int index = scriptstack.intStack[(scriptstack.intStackPointer -= 1623393779) * 857676603];
		index--;
		if (locationtype.options != null && index < locationtype.options.length && locationtype.options[index] != null)
			scriptstack.objectStack[(scriptstack.objectStackPointer += 1359623063) * 2010348583 - 1] = locationtype.options[index];
		else
			scriptstack.objectStack[(scriptstack.objectStackPointer += 1359623063) * 2010348583 - 1] = "";
	}

	static final void pushTextFromId(ScriptStack scriptstack, byte dummy) {
		// Pops a day count, converts it to milliseconds and formats it with the current language
		// id before pushing the string.
		scriptstack.objectStack[(scriptstack.objectStackPointer += 1359623063) * 2010348583 - 1] = ClientSettings.formatTime(WorldCoordinate.daysToMillis(scriptstack.intStack[(scriptstack.intStackPointer -= 1623393779) * 857676603], (byte) 0), IcmpHolder.language.getId(1731392302), false, 140350338);
	}

	static final void runScriptCommand(ScriptStack scriptstack, int dummy) {
		// Uses the alternate frame when altFrameActive is set, otherwise the main frame, and
		// passes that frame's location and widgets to the script.
		ScriptFrame scriptframe = scriptstack.altFrameActive ? scriptstack.altFrame : scriptstack.mainFrame;
		LocationDefinition locationtype = scriptframe.location;
		WidgetEntries interfaceconfigtype = scriptframe.widgets;
		IntReader.invokeScript(locationtype, interfaceconfigtype, scriptstack, (short) -3232);
	}

	static void decodeSettings(RSByteBuffer buffer, byte b) {
		// Reads opcodes until 255. Opcode 0 reads two values into view height and then width; any
		// other opcode is skipped with nothing more read.
		while (true) {
			int opcode = buffer.readUnsignedByte();
			switch (opcode) {
			default:
				break;
			case 0:
				ViewSettings.viewHeightRaw = 135648381 * buffer.readValue(-1817714733);
				ViewSettings.viewWidthRaw = 808543215 * buffer.readValue(1287295155);
				break;
			case 255:
				return;
			}
		}
	}

	static void unused(int dummy) {
	}

	public static PendingEntity enqueueSpawn(int soundId, int tileX, int tileY, int plane, boolean offset, int volume, short timing) {
		// offset chooses offsetState3 and entity kind 3, otherwise offsetState2 and kind 2.
		// Returns null when that preference is 0, tileX is 0, 50 or more effects are counted, or
		// soundId is -1.
		int cfg = offset ? ClientState.preferences.offsetState3.getValue(191577883) : ClientState.preferences.offsetState2.getValue(191577883);
		if (cfg == 0 || tileX == 0 || SoundManager.soundEffectCount * 862185575 >= 50 || 0xFFFFFFFF == soundId)
			return null;
		PendingEntity effect = new PendingEntity(offset ? (byte) 3 : (byte) 2, soundId, tileX, tileY, plane, 0, volume, null);
		SoundManager.soundEffects[(SoundManager.soundEffectCount -= 560680105) * 862185575 - 1] = effect;
		return effect;
	}
	public int fogColour;
	public int fogOffset;
	public int fogRange;
	public int waveScale;
}
