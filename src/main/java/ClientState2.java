/**
 * The games the client can run. The chosen one is handed to the settings and to the definition
 * loaders, which act on it (for example, only the default game fills the default option slot).
 */
public class ClientState2 {
	/**
	 * Each id equals the constant's position, 0 to 4, and the names differ by suffix so that each
	 * game gets its own preferences file.
	 */
	public static final ClientState2 FIRST = new ClientState2(0, "game");
	public static final ClientState2 SECOND = new ClientState2(1, "game1");
	public static final ClientState2 THIRD = new ClientState2(2, "game2");
	public static final ClientState2 FOURTH = new ClientState2(3, "game3");
	public static final ClientState2 FIFTH = new ClientState2(4, "game4");

	/** The main game: the one whose settings and definitions are in full use. */
	public static ClientState2 inGame = FIRST;
	/**
	 * Starts as FIRST, like inGame; the two are separate fields, so either can change without the
	 * other.
	 */
	public static ClientState2 defaultState = FIRST;

	/** The two stages of a scene load, stored the way client.sceneLoadStage is. */
	public static int stateFirst = 0;
	public static int stateSecond = -1999709019;

	public int id;
	/** The id as the game server knows it, stored scrambled; read as gameId * -1800331925. */
	public int gameId;
	/** The game's short name: the variant part of its preferences file name. */
	public String name;

	ClientState2(int id, String name) {
		this.id = id;
		// gameId is computed from id at construction, and only this scaled form is stored.
		this.gameId = id * 1056843587;
		this.name = name;
	}

	/**
	 * True in the start-up loading states (ClientSettings.isIdle), where there is no scene for
	 * the camera to follow yet.
	 */
	static boolean isStateActive(int gameState, int dummy) {
		// Forwards gameState to ClientSettings.isIdle; the dummy argument is not passed on.
		return ClientSettings.isIdle(gameState, (byte) 0);
	}
}
