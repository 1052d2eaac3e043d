/**
 * One action of a cutscene, decoded from the cutscene data; the subclasses read their own
 * fields after this base.
 */
public abstract class ActorBase {

	ActorBase(RSByteBuffer buffer) {
	}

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
		return false;
	}
	boolean isLoadedAlt() {
		return false;
	}
	boolean isLoadedAlt2() {
		return false;
	}
	boolean isLoadedAlt3() {
		return false;
	}
	boolean isLoaded() {
		return false;
	}
	boolean isLoadedAt(int dummy) {
		return false;
	}
	boolean isAvailable() {
		return false;
	}
	boolean isFinished() {
		return false;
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
		return true;
	}
	public void release(int arg0) {
	}
	public int reset(int arg0) {
		return 0;
	}
	public static int sequence;

	public static void handleOpcode446(ScriptStack arg0, int arg1) {
		// Nothing in the code shows what op 446 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode461(ScriptStack arg0, int arg1) {
		// Nothing in the code shows what op 461 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode58(ScriptStack arg0, int arg1) {
		// Nothing in the code shows what op 58 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode870(ScriptStack arg0, int arg1) {
		// Nothing in the code shows what op 870 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode962(ScriptStack arg0, byte arg1) {
		// Nothing in the code shows what op 962 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void executeScript(LocationDefinition arg0, WidgetEntries arg1, ScriptStack arg2, int arg3) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
