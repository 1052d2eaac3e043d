/**
 * One action of a cutscene, decoded from the cutscene data; the subclasses read their own
 * fields after this base.
 */
public abstract class ActorBase {

	/**
	 * Consumes no bytes, so the buffer position is unchanged when a subclass begins reading.
	 */
	ActorBase(RSByteBuffer buffer) {
	}

	// The action families name their hooks differently (execute*, apply; isLoaded*, isAvailable,
	// isFinished; unload, release, discard, free). The loader calls isReady, release(int) and
	// reset(int), which hand on to the names the families override; an action that does not
	// override a hook has nothing to load, apply or release.
	void executeWithFlag(byte ignored) {
	}
	void executeAlt() {
	}
	void execute() {
	}
	void apply() {
	}
	void reset(byte dummy) {
	}
	void restore() {
	}
	boolean isLoaded(int ignored) {
		// The argument is dropped, and readiness falls through to isLoaded().
		return isLoaded();
	}
	boolean isLoadedAlt() {
		return true;
	}
	boolean isLoadedAlt2() {
		return true;
	}
	boolean isLoadedAlt3() {
		return true;
	}
	boolean isLoaded() {
		// The projectile action names its readiness isLoadedAlt.
		return isLoadedAlt();
	}
	boolean isLoadedAt(int dummy) {
		return true;
	}
	boolean isAvailable() {
		return true;
	}
	boolean isFinished() {
		return true;
	}
	void unload(int dummy) {
	}
	void release() {
	}
	void discard() {
	}
	void free() {
	}
	public boolean isReady(int dummy) {
		// An action with nothing to load is ready at once; actions that load data override this.
		return isLoaded(dummy);
	}
	public void release(int dummy) {
		// Of the release-family hooks, only unload(int) is called, with the same argument.
		unload(dummy);
	}
	/** Runs the action when its cutscene plays: the family's execute or apply hook. */
	public void run(int dummy) {
		// execute runs first, then apply; a family overrides one of them, and the other stays a
		// no-op.
		execute();
		apply();
	}
	public void reset(int dummy) {
		// The byte cast selects the reset(byte) hook, so this method does not call itself.
		reset((byte) 0);
	}
	public static int sequence;

	/**
	 * Every op handler here throws an unchecked RuntimeException with no message.
	 */
	public static void handleOpcode446(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 446 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode461(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 461 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode58(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 58 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode870(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 870 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode962(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 962 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void executeScript(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
