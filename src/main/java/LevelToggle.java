// Five-level option (0-4, default 0); every check reports 1.
public class LevelToggle extends RegionOrigin {
	public static final int LEVEL_THREE = 3;
	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;
	public static final int LEVEL_FOUR = 4;
	public static final int LEVEL_ZERO = 0;
	@Override
	int getRoleCodeB() {
		return 0;
	}


	public int getLevelIndexA() {
		return value * 192802791;
	}


	/**
	 * Any stored index outside 0 to 4 is replaced by the default 0, so 7 and -1 both become 0. The
	 * B and C variants make the same check.
	 */
	public void clampLevelIndex() {
		if (192802791 * value < 0 || 192802791 * value > LEVEL_FOUR)
			value = getDefaultCycleIndex((byte) 1) * -168053801;
	}


	@Override
	int getDefaultCycleIndex(byte value) {
		return LEVEL_ZERO;
	}


	/**
	 * Every check method in this class reports 1 without consulting the owner's state.
	 */
	@Override
	int checkChannelAccess(int channel, byte unused) {
		return LEVEL_ONE;
	}


	@Override
	void setCycleIndex(int value, int unused) {
		this.value = -168053801 * value;
	}


	public int getLevelIndexB(byte value) {
		return this.value * 192802791;
	}


	public void clampLevelIndexB(int value) {
		if (192802791 * this.value < 0 || 192802791 * this.value > LEVEL_FOUR)
			this.value = getDefaultCycleIndex((byte) 1) * -168053801;
	}


	public void clampLevelIndexC() {
		if (192802791 * value < 0 || 192802791 * value > LEVEL_FOUR)
			value = getDefaultCycleIndex((byte) 1) * -168053801;
	}


	@Override
	int checkWriteAccess(int value) {
		return LEVEL_ONE;
	}


	@Override
	int checkAccessLevel(int level) {
		return LEVEL_ONE;
	}


	@Override
	int checkReadAccess(int value) {
		return LEVEL_ONE;
	}


	@Override
	void setCycleIndexB(int value) {
		this.value = -168053801 * value;
	}


	public int getLevelIndexC() {
		return value * 192802791;
	}


	public LevelToggle(int id, ClientSettings owner) {
		super(id, owner);
	}


	public LevelToggle(ClientSettings owner) {
		super(owner);
	}


	public int getLevelIndexD() {
		return value * 192802791;
	}


	@Override
	int getRoleCode() {
		return 0;
	}


	static final void runLevelScript(ScriptStack scriptStack, int unused) {
		// Pops one int by moving intStackPointer down before reading, so the stack must hold at
		// least one value. The upper 16 bits of that int select the widget group: 0x00050003 picks
		// widgetEntries[5].
		int packed = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition location = VarBitCache.getCachedObject(packed, (byte) 18);
		WidgetEntries widgets = ScriptTable.widgetEntries[packed >> 16];
		ObjectCollisionChecker.setTextFromStack(location, widgets, scriptStack, -1705968853);
	}


	public static void displayTimedNotice(int id, int unused) {
		// Fetches or creates the entry for id under type 20 and resets it. Nothing else about the
		// entry changes here.
		TypedCacheEntry entry = UrlCodec.getOrCreateEntry(20, id);
		entry.reset((byte) 1);
	}


}
