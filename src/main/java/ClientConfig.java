/**
 * Values the client was started with, and shared display state.
 */
public class ClientConfig implements LoadableItem {
	static int clientFlags;
	static int clientCounter;
	static int fadeStartAlpha;
	static ModelStore store;
	ModeProvider provider;

	ClientConfig() {
	}

	/** A loading-screen element for a mode provider entry; the code shows nothing it loads or draws. */
	ClientConfig(ModeProvider provider) {
		this.provider = provider;
	}

	public void start(int dummy) {
	}

	/**
	 * Always true, so a loader waiting on this item moves on at once; start does no work.
	 */
	public boolean isFinished(byte dummy) {
		return true;
	}

	public void setEnabled(boolean flag, short dummy) {
	}

	/**
	 * Every game mode, for looking one up by id.
	 */
	static GameMode[] getModeArray(int dummy) {
		// Returns GameMode.shapes itself rather than a copy, so a caller's writes change the
		// shared array.
		return GameMode.shapes;
	}
}
