/**
 * A loading bar on the loading screen (BoxClock, SpriteProgressBar): it reads its archives and
 * style, and shows the loading progress. The class also holds the client's wall clock:
 * milliseconds that never run backwards, even when the system clock is set back.
 */
public abstract class Clock2 {
	/** The last system time read, and how far the clock has been set back in all. */
	static long lastSystemTime;
	/**
	 * Only grows: each backward jump of the system clock adds its size here, and currentTime adds
	 * the running total to every reading.
	 */
	static long setBackTotal;
	/** How many update passes have started (see tick). */
	public static int ticks;

	/**
	 * Set once by the constructor; this class only stores the two archives and the style, and the
	 * bar kinds read them.
	 */
	ArchiveCache archive;
	ArchiveCache secondaryArchive;
	LoadingBarStyle style;

	Clock2(ArchiveCache archive, ArchiveCache secondaryArchive, LoadingBarStyle style) {
		this.archive = archive;
		this.secondaryArchive = secondaryArchive;
		this.style = style;
	}

	/**
	 * Synchronized because both statics are read and then written; two threads could otherwise
	 * count one backward jump twice. Example: readings 1000 then 900 add 100 to setBackTotal and
	 * return 1000; a later 950 returns 1050, so the result never drops.
	 */
	public static synchronized long currentTime(int dummy) {
		long systemTime = System.currentTimeMillis();
		if (systemTime < lastSystemTime) {
			setBackTotal += lastSystemTime - systemTime;
		}
		lastSystemTime = systemTime;
		return systemTime + setBackTotal;
	}

	/** Marks the start of an update pass (effects, minimap). */
	public static void tick(int dummy) {
		// A plain counter; nothing in this class reads or resets it.
		ticks++;
	}

	/** The loading progress, from 0 to 10000. */
	int getProgress(int dummy) {
		// An index of 42 gives 4200, so the stated 0 to 10000 range holds while the index stays
		// within 0 to 100.
		return IsaacCipher.loadingRenderer.getIndex((short) 0) * 100;
	}

	/** A bar needs nothing beyond its style; bars drawn from sprites also need their sprite file. */
	public boolean isAvailable(byte dummy) {
		return true;
	}

	/**
	 * isVisible and isEnabled both reduce to isAvailable, so a bar that overrides isAvailable
	 * changes both at once.
	 */
	public boolean isVisible() {
		return isAvailable((byte) 0);
	}

	public boolean isEnabled() {
		return isAvailable((byte) 0);
	}

	/** A bar has no sprite of its own to load; bars drawn from sprites load theirs here. */
	public void reloadSprite(int dummy) {
	}

	/**
	 * Only forwards with 0, so overriding reloadSprite is enough to change what loading does.
	 */
	public void loadSprite() {
		reloadSprite(0);
	}

	/** Draws the filled part of the bar. */
	abstract void drawProgress(boolean active, int x, int y, byte dummy);

	/**
	 * Each concrete bar must implement all five draw methods; this class gives no default drawing.
	 */
	abstract void drawProgressLayer(boolean active, int x, int y);

	/** Draws the bar's frame. */
	abstract void drawFrame(boolean active, int x, int y);

	abstract void drawFrameLayer(boolean active, int x, int y, int dummy);

	abstract void drawOutline(boolean active, int x, int y);

	/**
	 * All four handlers ignore their stack and dummy arguments, and the exception they throw
	 * carries no message.
	 */
	static final void handleOpcode246(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 246 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode452(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 452 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode462(ScriptStack stack, short dummy) {
		// Nothing in the code shows what op 462 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode582(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 582 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Script ops 51 and 917: three strings and two flags. The code doesn't show what is opened or
	 * sent with them, so nothing is done.
	 */
	static void openLink(String first, String second, String third, boolean flag, boolean fromLink, byte dummy) {
	}

	/** The client script of the group keyed by primaryId, else secondaryId, else the wildcard. */
	static ScriptDefinition findByKey(OpcodeGroup group, int primaryId, int secondaryId, int dummy) {
		// The whole lookup happens in ObjectDefinitionCache.getObjectDefinition; dummy is dropped.
		return ObjectDefinitionCache.getObjectDefinition(group, primaryId, secondaryId);
	}
}
