/**
 * Values the client was started with, and shared display state.
 */
public class ClientConfig {
	static int clientFlags;
	static int subVersion;
	static int clientCounter;
	static int fadeStartAlpha;
	static ModelStore store;

	/**
	 * Every game mode, for looking one up by id.
	 */
	static GameMode[] getModeArray(int dummy) {
		return GameMode.shapes;
	}
}
