/*
 * Gathers shared client state as statics, along with a few stateless helpers that callers use
 * directly. parseLeadingInt scans text digit by digit, readSkipCount reads a bit-packed count from
 * the player update stream, and addObject forwards a spawned location to ObjectSpawn with its
 * arguments reordered. Several script and component ops here either do nothing or throw, so a
 * script that reaches them gets no effect or stops.
 */
import java.util.LinkedList;

/**
 * The client's global state: its preferences, the sprites still to be drawn, and a few helpers
 * that read the start-up environment and the player update stream.
 */
public class ClientState {
	/** The preferences, saved to and read from the preferences file (read by StartupUtil.readSavedSettings,
	 * written by Variant.saveBufferToFile). */
	public static ClientSettings preferences;
	/** The running game's rules: overhead text stays up 150 cycles, and actors can be targeted. */
	public static GameRules config = new GameRules(3, true);
	/** Sprites asked for while drawing that were not yet loaded. */
	public static LinkedList<SpriteRequest> spriteRequests = new LinkedList<SpriteRequest>();
	/** Whether the list of full-screen sizes (SizeOptions) has been read. */
	public static boolean sizeOptionsAvailable;
	/** The chat channel the chat-name packet needs (LabelInfo.sendChatName); the code shows neither its type nor what sets it. */
	public static Object channels;

	/** Script op refresh, after client.refreshRequested is set; the code doesn't show what it refreshes, so it has no effect. */
	static void handleRefresh(int dummy) {
	}

	/** Script op 288: the name of id; the code doesn't show what is named or how cache is used, so it gives an empty name. */
	static String lookupName(int id, int unused, boolean flag, Object cache, byte dummy) {
		return "";
	}

	/** Called after a pair request below mode 13; the code doesn't show which state it enters, so it has no effect. */
	static void enterState(int dummy) {
	}

	/**
	 * The number at the start of the text, "12" for "12b3"; text that starts with no digit gives
	 * 0.
	 */
	public static int parseLeadingInt(String text, int dummy) {
		int value = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < '0' || c > '9') {
				break;
			}
			// There is no overflow check, so more than ten digits wrap around; a leading '-' or
			// empty text gives 0, and "12b3" runs 1, then 12, then stops at b.
			value = value * 10 + (c - '0');
		}
		return value;
	}

	/**
	 * Reads how many of the following player entries are skipped: a 2-bit width code (0 for none,
	 * then 5, 8 or 11 bits) and the count in that many bits.
	 */
	public static int readSkipCount(PacketBuffer in, byte dummy) {
		// Width codes 0..3 mean 0, 5, 8 or 11 bits, so counts reach at most 31, 255 or 2047; e.g.
		// the bits 10 then 00000101 give 5.
		int widthCode = in.readBits(2, -1783629339);
		if (widthCode == 0) {
			return 0;
		}
		if (widthCode == 1) {
			return in.readBits(5, -1783629339);
		}
		if (widthCode == 2) {
			return in.readBits(8, -1783629339);
		}
		return in.readBits(11, -1783629339);
	}

	/**
	 * A location the server added at (x, y) on level: recorded in the changed-location list under
	 * its tile layer (type), with its id, shape and rotation; the scene queues apply it.
	 */
	public static void addObject(int level, int x, int y, int type, int shape, int rotation, int objectId, int dummy) {
		// The argument order changes: objectId moves ahead of shape and rotation in ObjectSpawn's
		// call, and dummy is dropped.
		ObjectSpawn.addSceneObject(level, x, y, type, objectId, shape, rotation);
	}

	/**
	 * Component op reached from UpdateQueue (the frame's component) and BufferPool.applyWidgetScript
	 * (a component by id).
	 */
	static final void applyFrame(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
