/*
 * Abstract source of sockets for a host and port, where concrete subclasses open the sockets; both
 * static factories build a SocketSourceImpl holding the given host and the port multiplied by a
 * constant. The class also holds script helpers that push a condition score or a key-held flag,
 * and one that closes every tagged scene entry.
 */
import java.io.IOException;
import java.net.Socket;

public abstract class SocketSource {

	String						   host;
	int							    port;
	public static ArchiveCache archiveCache;

	public abstract Socket openSocket(int i) throws IOException;

	SocketSource() {

	}

	public abstract Socket openPrimarySocket() throws IOException;

	public abstract Socket openSecondarySocket() throws IOException;

	/** Called before a login retry; a direct source has no other route to switch to, so the retry reuses host and port. */
	void reset(int unused) {
	}

	public static SocketSource createHost(String string, int i) {
		SocketSourceImpl source = new SocketSourceImpl();
		source.host = string;
		source.port = 325711235 * i;
		return source;
	}

	public static SocketSource createHostCopy(String string, int i) {
		SocketSourceImpl source = new SocketSourceImpl();
		source.host = string;
		source.port = 325711235 * i;
		return source;
	}

	/**
	 * Ignores host and port and always connects to the loopback address on port 43594.
	 */
	Socket openLocalSocket(byte flag) throws IOException {
		return new Socket("127.0.0.1", 43594);
	}

	static final void pushConditionValue(ScriptStack stack, int flag) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ConditionTable.readScore(
				ClientState.preferences.enabledState.getValueIndexed(681768959), 200, (byte) -39);
	}

	public static void clearTagged(byte flag) {
		for (SceneEntry slot = (SceneEntry) SceneEntryManager.entries.firstNode(1330858703); slot != null; slot = (SceneEntry) SceneEntryManager.entries.nextNode(-233125164)) {
			SceneEntryManager.closeEntry(slot.tag * -768211585);
		}
	}

	/**
	 * When key 81 is held, 1 is pushed only if flag is nonzero, so with flag 0 nothing is pushed;
	 * otherwise 0 is pushed.
	 */
	static final void pushSettingFlag(ScriptStack stack, byte flag) {
		if (BufferedSettings.conditionContext.isKeyHeld(81, -513373475)) {
			if (flag != 0) {
				stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 1;
			}
		} else {
			stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = 0;
		}
	}
}
