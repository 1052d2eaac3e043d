/**
 * The login's state (the credentials, the session key, where the login has got to), the world the
 * client is on, a few counters that scripts read, and the music channels' pending volumes.
 */
public class AppFlags {
	/**
	 * Both start empty rather than null, so length and equality checks on them need no null guard.
	 */
	public static String username = "";
	public static String password = "";
	/** When set, an empty name or password does not stop the login. */
	public static boolean credentialsOptional;
	public static boolean autoLogin;
	public static long sessionKey;
	public static long sessionId;
	/** -1 while no login is under way. */
	public static int loginState = 1311877123;
	public static int loginMode;
	public static int loginStep;
	public static int loginRetries;
	public static int loginTimer;
	public static int stage;
	public static int retryCount;
	public static int errorCode;
	public static Object lastState;

	public static int worldId;
	public static long worldChangeTick;
	public static long startTime;
	public static long elapsedTime;
	public static int tickCount;

	public static int frameCounter;
	public static int counter;
	public static int settingA;
	public static int settingB;
	public static int settingC;
	public static int flagA;
	public static int flagB;
	public static int flagC;

	public static boolean pendingReset;
	public static boolean resetRequested;
	// Flags set by key; the code shows no reader of them.
	static java.util.HashMap<Integer, Integer> flags = new java.util.HashMap<>();
	/**
	 * A repeated key replaces the earlier value; the third argument is not used.
	 */
	static void set(int key, int value, int dummy) {
		flags.put(key, value);
	}

	/** The item containers, keyed as containerKey gives. */
	static HashTable containers = new HashTable(32);

	/** The table key of a container: the secondary ones sit above all main ids. */
	static long containerKey(int id, boolean secondary) {
		// Example: id 5 gives key 5 as main and 4294967301 as secondary (5 plus 2^32). A negative
		// id sign-extends and sets bit 32 and every bit above, so its main and secondary keys come
		// out equal; ids are expected to be non-negative.
		return (long) id | (secondary ? 1L << 32 : 0L);
	}

	/** The container with that id, or null when the client holds none. */
	public static WeightedIdSet findSet(int id, boolean secondary, int dummy) {
		// The cast throws ClassCastException if anything other than a WeightedIdSet is stored
		// under the key; a missing key gives null, which callers must check.
		return (WeightedIdSet) containers.get(containerKey(id, secondary));
	}

	/** The container an interface model is drawn from, as findSet finds it. */
	public static ModelGroup lookupGroup(int id, boolean secondary, int dummy) {
		// No conversion happens: the same object comes back typed as ModelGroup, which compiles
		// only because WeightedIdSet is a ModelGroup.
		return findSet(id, secondary, dummy);
	}

	/** True while a login is under way. */
	public static boolean isBusy(int dummy) {
		// The field is read in product form: it is multiplied by -1563181739 with int wrap-around,
		// and that result is what equals -1 when idle. Any write to loginState must therefore
		// store the matching value, not -1 itself.
		return -1563181739 * loginState != -1;
	}

	/**
	 * Sets the volume of one music channel, or of all of them when channel is -1: at once on the
	 * music that plays, and for the next music started.
	 */
	public static void setVolume(int channel, int volume, int dummy) {
		// Example with three channels: channel 2 sets only index 2, channel -1 sets 0, 1 and 2,
		// and channel 5 matches no index and changes nothing.
		for (int i = 0; i < RequestQueueWorker.channelLevels.length; i++) {
			if (channel == -1 || channel == i) {
				RequestQueueWorker.channelLevels[i] = volume;
				// With no stream open only the stored level changes; the null check is repeated
				// for every matching channel.
				if (AudioManager.stream != null) {
					AudioManager.stream.setChannelVolume(i, volume, 118862478);
				}
			}
		}
	}

	static final void handleOpcode227(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 227 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void applyLayout(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void execute(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/** The code doesn't show what these flags are (the logout passes true); no state here takes them, so it has no effect. */
	static void applyFlags(boolean value, byte dummy) {
	}

	/** Reports that a scene media entry has ended: to the server, or by running the local trigger. */
	static void startEntry(int entryId, boolean sendToServer, int dummy) {
		// Both arguments go through unchanged; requestEntry makes the choice between the server
		// and the local trigger.
		SceneEntryManager.requestEntry(entryId, sendToServer);
	}
}
