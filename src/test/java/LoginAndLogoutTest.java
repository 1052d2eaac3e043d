/*
 * Drives login and logout through the client's static state against sockets on the loopback
 * address. A login goes through the real handshake, either with a server that answers or with one
 * that only accepts and never replies. Logouts come from CacheManager.logoutCleanup or from server
 * packets read during client.updateLogic. Most tests swap global fields (connections, game server,
 * RSA keys, game state, audio levels) and put them back in finally blocks; the fields that
 * worldToLeave overwrites are saved and restored around every test. The helpers also pin ordering:
 * login ticks are called one at a time and counted, and the socket's far end is read to confirm
 * the client closed it.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Login and logout beyond the handshake GameConnectionTest drives: a login the server never answers times out,
 * is retried on a fresh socket and then given up on the login screen; logout sends what is queued, drops every
 * connection and goes to the login screen, or to the reconnect state.
 */
class LoginAndLogoutTest {
	/** True once the peer's side of the socket reads the end of the stream (the client closed it). */
	static boolean closedByClient(Socket peer) throws Exception {
		// The three-second timeout makes a socket the client never closes fail the read with an
		// exception rather than hang the test.
		peer.setSoTimeout(3000);
		InputStream in = peer.getInputStream();
		// Bytes the client already sent are skipped, so the final read reaches the end of the
		// stream instead of data.
		while (in.available() > 0)
			in.skip(in.available());
		return in.read() == -1;
	}

	/** Calls the login tick until the retry count moves on or the login ends; returns how many calls it took. */
	static int ticksUntilRetryOrEnd() {
		// While it waits, every tick must leave the stage at AWAITING_RESPONSE. It returns -1 if
		// 5000 ticks pass without a retry or an end, which fails the caller's assertion.
		int retries = LoginManager2.retryCount;
		for (int ticks = 1; ticks <= 5000; ticks++) {
			LoginManager2.updateLoginState();
			if (LoginManager2.retryCount != retries || LoginStageHolder.loginStage == null)
				return ticks;
			assertSame(LoginStage.AWAITING_RESPONSE, LoginStageHolder.loginStage);
		}
		return -1;
	}

	/**
	 * 847 is the script instruction that takes a name and password, and 7 is the interface id the
	 * login screen is expected to use as root.
	 */
	static final int SET_CREDENTIALS = 847, LOGIN_INTERFACE = 7;

	TerrainConfig savedConfig;
	ArchiveCache savedArchives;
	WidgetEntries[] savedEntries;
	boolean[] savedLoaded;
	int[] savedVars;
	int savedRoot;
	Player savedLocal;

	/** What worldToLeave and the reset change is put back after each test. */
	@BeforeEach
	void saveLoadedState() {
		savedConfig = ColourUtils.terrainConfig;
		savedArchives = ArchiveStore.archives;
		savedEntries = ScriptTable.widgetEntries;
		savedLoaded = Language.loaded;
		savedVars = CircularNodeList.varValues;
		savedRoot = client.rootInterfaceId;
		savedLocal = ClientUtils.localPlayer;
	}

	@AfterEach
	void restoreLoadedState() {
		ColourUtils.terrainConfig = savedConfig;
		ArchiveStore.archives = savedArchives;
		ScriptTable.widgetEntries = savedEntries;
		Language.loaded = savedLoaded;
		CircularNodeList.varValues = savedVars;
		client.rootInterfaceId = savedRoot;
		ClientUtils.localPlayer = savedLocal;
	}

	/** What the end of loading leaves for the reset of the world and of the login screen, and a world to reset: an npc and a player. */
	static void worldToLeave() {
		// Preferences are created from os.arch and the game info, so os.arch must be set first.
		TransitionRenderer.osArch = System.getProperty("os.arch");
		ClientState.preferences = new ClientSettings(client.gameInfo, 0);
		IcmpHolder.language = Language.DE;
		ShaderDefinition.bitStore = new BitStore();
		CircularNodeList.varValues = new int[0];
		// The index bytes and an empty file list make an archive store that the world reset can
		// read.
		byte[] index = { 5, 0, 0, 1, 1200 >> 8, (byte) 1200, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		ArchiveStore.archives = DefinitionDecodeTest.inMemory(FileStoreTest.container(0, index, -1), new byte[0][], 0);
		LocationDefinition.resetCaches();
		// The config is made without running a constructor. Its fogColor gets the login interface
		// id, and the logout tests then expect that id to be the root interface.
		ColourUtils.terrainConfig = SceneEffectTimingTest.unconstructed(TerrainConfig.class);
		ColourUtils.terrainConfig.fogColor = LOGIN_INTERFACE * GameConnectionTest.pow(-1749867577);
		// These are the npc under key 5, its tracked index and a player in slot 3, which are
		// exactly what assertWorldCleared checks afterwards.
		client.npcTable.put(new ObjectNode(null), 5);
		client.trackedIndices[0] = 5;
		client.trackedCount = 1 * GameConnectionTest.pow(-541978605);
		client.players[3] = new Player(null);
	}

	/** The world is gone: no npc, no tracked npc, no player. */
	static void assertWorldCleared() {
		assertNull(client.npcTable.get(5));
		assertEquals(0, client.trackedCount);
		assertNull(client.players[3]);
	}

	/** Runs the login screen's script (name and password to instruction 847) and then the login ticks until the state leaves 17. */
	static void loginThroughScript(String name, String password) throws Exception {
		ScriptInstructionTest.run(ScriptInstructionTest.script(0, null, ScriptInstructionTest.PUSH_STRING, name,
				ScriptInstructionTest.PUSH_STRING, password, SET_CREDENTIALS, 0));
		assertEquals(17, client.gameState * 1342406391, "the credentials start a login");
		// The loop allows at most 200 ticks, about two seconds with the 10 ms sleeps, so the
		// server's reply has time to arrive between ticks.
		for (int ticks = 0; ticks < 200 && client.gameState * 1342406391 == 17; ticks++) {
			LoginManager2.updateLoginState();
			Thread.sleep(10);
		}
	}

	@Test
	void theLoginScreensScriptLogsInToTheGameAndAWrongPasswordIsRefused() throws Exception {
		TransitionRenderer.osArch = System.getProperty("os.arch");
		client.gameInfo = ClientState2.FIRST;
		ClientState.preferences = new ClientSettings(client.gameInfo, 0);
		IcmpHolder.language = Language.DE;
		SocketSource previousServer = client.gameServer;
		// The real login key is saved so the finally block can put it back.
		java.math.BigInteger modulus = RsaKeys.LOGIN_MODULUS, exponent = RsaKeys.LOGIN_EXPONENT;
		// A fresh 1024-bit pair is installed as the login key, so the in-process server, given the
		// private exponent, can read the encrypted login block.
		java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		java.security.KeyPair pair = generator.generateKeyPair();
		RsaKeys.LOGIN_MODULUS = ((java.security.interfaces.RSAPublicKey) pair.getPublic()).getModulus();
		RsaKeys.LOGIN_EXPONENT = ((java.security.interfaces.RSAPublicKey) pair.getPublic()).getPublicExponent();
		// The server socket uses any free port on loopback with a backlog of 4.
		try (ServerSocket server = new ServerSocket(0, 4, InetAddress.getLoopbackAddress())) {
			new StandInGameServer(server, RsaKeys.LOGIN_MODULUS, ((java.security.interfaces.RSAPrivateKey) pair.getPrivate()).getPrivateExponent()).start();
			client.gameServer = SocketSource.createHost("127.0.0.1", server.getLocalPort());
			client.connection = new NetworkConnection();
			// State 10 is the login screen, from which the credentials instruction starts a login.
			ConfigLoader.setGameState(10, 0);
			loginThroughScript("alice", "secret");
			assertEquals(1, client.gameState * 1342406391, "in the game");
			assertTrue(client.localPlayerIndex * 130633315 > 0, "the reply's player index is read");
			assertNotNull(client.connection.getStream((byte) 0));
			assertSame(client.connection, ClientHelper.selectPanelByState(0), "in the game packets go on the game connection");

			// The game connection is closed first so that the second login opens a new socket.
			client.connection.close(0);
			ConfigLoader.setGameState(10, 0);
			loginThroughScript("alice", "wrong");
			assertEquals(10, client.gameState * 1342406391, "back on the login screen");
			// The wrong password ends on the login screen with result modeThree and no stream left
			// open.
			assertSame(ClientMode.modeThree, LoginManager2.getLoginResult(), "refused as a wrong password");
			assertNull(client.connection.getStream((byte) 0));
		} finally {
			ConfigLoader.setGameState(0, 0);
			client.connection.close(0);
			client.gameServer = previousServer;
			RsaKeys.LOGIN_MODULUS = modulus;
			RsaKeys.LOGIN_EXPONENT = exponent;
			LoginStageHolder.loginStage = null;
			LoginManager2.clientMode = null;
			AppFlags.username = AppFlags.password = "";
		}
	}

	/** A root interface component of the login form: a text (type 4) or a rectangle (3), 200x20 at (0, y). */
	static LocationDefinition formComponent(int type, int y, Object[] clickHandler) {
		LocationDefinition component = new LocationDefinition();
		component.type = type * GameConnectionTest.pow(-1395336369);
		component.linkedId = -1 * GameConnectionTest.pow(1818414687);
		component.y = y * GameConnectionTest.pow(-821487411);
		component.width = 200 * GameConnectionTest.pow(-712446247);
		component.height = 20 * GameConnectionTest.pow(-1603618007);
		component.text = "";
		component.clickHandler = clickHandler;
		return component;
	}

	static QueuedKeyEvent key(int type, int code, char typed) {
		QueuedKeyEvent key = new QueuedKeyEvent();
		key.type = type * GameConnectionTest.pow(1627173341);
		key.keyCode = code * GameConnectionTest.pow(1407175449);
		key.keyChar = typed;
		return key;
	}

	/** On the login screen a press focuses a field, typed characters fill it, Backspace and Tab edit and move, Enter queues the button's click script; the message shows only after a refusal. */
	@Test
	void theLoginFormTakesTypedTextAndEnterQueuesTheButtonsScript() {
		WidgetEntries[] entries = ScriptTable.widgetEntries;
		boolean[] loaded = Language.loaded;
		int root = client.rootInterfaceId;
		KeyEventRecord[] keys = client.keyEvents;
		Object[] fieldScript = { 7001 }, loginScript = { 7002 };
		LocationDefinition name = formComponent(4, 0, fieldScript), password = formComponent(4, 30, fieldScript);
		LocationDefinition button = formComponent(3, 60, loginScript), message = formComponent(4, 90, null);
		try {
			// One interface is installed holding the four components, with its loaded flag set,
			// and it becomes root.
			ScriptTable.widgetEntries = new WidgetEntries[] { new WidgetEntries(false, new LocationDefinition[] { name, password, button, message }) };
			Language.loaded = new boolean[] { true };
			client.rootInterfaceId = 0;
			// Empty scripts are cached under both click-handler ids so the handlers resolve.
			ScriptLoader.scriptCache.put(ScriptInstructionTest.script(0, null), 7001);
			ScriptLoader.scriptCache.put(ScriptInstructionTest.script(0, null), 7002);
			// The press at (5, 35) lies inside the password field, which spans y 30 to 50, so that
			// field takes the focus.
			client.clientEntries.addLast(new PointerEvent(0, 5, 35, 0L, 1, false), (byte) 0);
			// The sequence types 'a' and 'b', then key 85 removes the 'b', 80 moves to the first
			// field, 'x' is typed there, and 84 queues the button's script, as the assertions
			// below trace.
			client.keyEvents = new KeyEventRecord[] { key(3, -1, 'a'), key(3, -1, 'b'), key(0, 85, '\uffff'), key(0, 80, '\uffff'),
					key(3, -1, 'x'), key(0, 84, '\uffff') };
			client.keyEventCount = 6 * GameConnectionTest.pow(179381005);
			// A null login result means no refusal, so the message component stays hidden.
			LoginManager2.clientMode = null;
			LoginManager.takeLoginScreenInput(0);
			assertEquals("a", password.text, "the pressed field took the keys until Tab");
			assertEquals("x", name.text, "Tab moved on to the first field");
			ScriptEvent queued = (ScriptEvent) client.scriptEvents.pollFirst((byte) 0);
			assertSame(loginScript, queued.values, "Enter queued the button's click script");
			assertTrue(message.hidden);

			client.keyEventCount = 0;
			// With no keys queued, this pass changes only the message, which modeThree shows.
			LoginManager2.clientMode = ClientMode.modeThree;
			LoginManager.takeLoginScreenInput(0);
			assertFalse(message.hidden, "a refusal shows the message");
		} finally {
			ScriptTable.widgetEntries = entries;
			Language.loaded = loaded;
			client.rootInterfaceId = root;
			client.keyEvents = keys;
			client.keyEventCount = 0;
			client.clientEntries.clear();
			client.focusedComponent = null;
			LoginManager2.clientMode = null;
			ScriptLoader.scriptCache.removeByKey(7001);
			ScriptLoader.scriptCache.removeByKey(7002);
		}
	}

	@Test
	void unansweredLoginTimesOutIsResentOnAFreshSocketThenGivenUp() throws Exception {
		TransitionRenderer.osArch = System.getProperty("os.arch");
		client.gameInfo = ClientState2.FIRST;
		ClientState.preferences = new ClientSettings(client.gameInfo, 0);
		// The session token, session id, platform tag, language and user name are set before the
		// login block is built.
		client.sessionToken = "token";
		client.sessionId = 0L;
		AlphaRectRenderer.platformTag = "tag";
		IcmpHolder.language = Language.DE;
		client.userName = "someone";
		int state = client.gameState;
		NetworkConnection previous = client.connection;
		SocketSource previousServer = client.gameServer;
		InetAddress loopback = InetAddress.getLoopbackAddress();
		try (ServerSocket server = new ServerSocket(0, 4, loopback)) {
			// accept gives up after three seconds, so a missing connection attempt fails the test
			// instead of blocking it.
			server.setSoTimeout(3000);
			client.gameServer = SocketSource.createHost(loopback.getHostAddress(), server.getLocalPort());
			client.connection = new NetworkConnection();
			client.gameState = 16 * 881894087;
			// Retry count and tick counter start at zero and the stage at SENDING_LOGIN, so the
			// first tick below connects and sends.
			LoginManager2.retryCount = 0;
			LoginManager2.loginTicks = 0;
			LoginManager2.clientMode = null;
			LoginStageHolder.loginStage = LoginStage.SENDING_LOGIN;
			LoginManager2.updateLoginState();
			Socket first = server.accept();

			// the first attempt waits 250 ticks, the sending one included; the 251st sends again on a new socket
			assertEquals(250, ticksUntilRetryOrEnd());
			// The retry count is now 1.
			assertEquals(1, LoginManager2.retryCount * -955885455);
			Socket second = server.accept();
			assertTrue(closedByClient(first), "the timed-out socket is closed");
			assertSame(LoginStage.AWAITING_RESPONSE, LoginStageHolder.loginStage);

			// each retry waits 2000 ticks
			assertEquals(2001, ticksUntilRetryOrEnd());
			assertEquals(2, LoginManager2.retryCount * -955885455);
			Socket third = server.accept();
			assertTrue(closedByClient(second), "the timed-out socket is closed");

			// after two retries the login ends on the login screen with nothing left open
			assertEquals(2001, ticksUntilRetryOrEnd());
			assertNull(LoginStageHolder.loginStage);
			// After giving up, the login result is modeMinusThree.
			assertSame(ClientMode.modeMinusThree, LoginManager2.getLoginResult());
			assertEquals(10, client.gameState * 1342406391);
			assertNull(client.connection.getStream((byte) 0));
			assertTrue(closedByClient(third), "the last socket is closed too");
			first.close();
			second.close();
			third.close();
		} finally {
			client.gameState = state;
			client.connection = previous;
			client.gameServer = previousServer;
			LoginStageHolder.loginStage = null;
		}
	}

	@Test
	void logoutSendsWhatIsQueuedDropsEveryConnectionAndLeavesForTheLoginScreenOrTheReconnect() throws Exception {
		NetworkConnection[] previous = client.connections;
		int state = client.gameState;
		int[] levels = RequestQueueWorker.channelLevels;
		// Sixteen channel levels are provided, and the logout is expected to set channel 15 back
		// to 255.
		RequestQueueWorker.channelLevels = new int[16]; // as the audio start-up makes it
		int audioState = AudioManager.state; // a logout fades the song out
		try {
			worldToLeave();
			// The same logout runs twice: once ending on the login screen and once in the
			// reconnect state.
			for (boolean reconnecting : new boolean[] { false, true }) {
				try (LoopbackServer game = new LoopbackServer(); LoopbackServer lobby = new LoopbackServer()) {
					client.connections = new NetworkConnection[] { game.connection, lobby.connection };
					client.gameState = 1 * 881894087;
					// A SOUND packet with one short is queued on the game connection but not yet
					// sent, so the logout has something to flush.
					OutgoingPacket sound = AnimatedObject.createBufferedStream(PacketType.SOUND, game.connection.cipher, 0);
					sound.buffer.writeShort(0x1234, 0);
					game.connection.addPacketLast(sound, 0);
					CacheManager.logoutCleanup(reconnecting, 0);

					assertEquals(reconnecting ? 18 : 10, client.gameState * 1342406391);
					assertEquals(255, RequestQueueWorker.channelLevels[15], "music channels back at full volume");
					assertEquals(0, game.connection.queuedBytes * 1351392357);
					game.peer.setSoTimeout(3000);
					java.io.DataInputStream in = new java.io.DataInputStream(game.peer.getInputStream());
					// A cipher from the client seed decodes the first opcode as 130, the SOUND
					// packet, which shows the queued packet went out before the close.
					assertEquals(130, GameConnectionTest.readOpcode(in, new IsaacCipher(GameConnectionTest.CLIENT_SEED.clone())));
					assertEquals(0x1234, in.readUnsignedShort());
					assertTrue(closedByClient(game.peer), "the game socket is closed after its last packets");
					assertTrue(closedByClient(lobby.peer), "the lobby socket is closed");
					assertNull(game.connection.getStream((byte) 0));
					assertNull(lobby.connection.getStream((byte) 0));
				}
			}
		} finally {
			client.connections = previous;
			client.gameState = state;
			RequestQueueWorker.channelLevels = levels;
			AudioManager.state = audioState;
		}
	}

	/** In the game, a tick that reads the server's logout packet logs out: the world is cleared and the login interface is root again; one that finds the socket gone marks it lost. */
	@Test
	void inTheGameTheServersLogoutEndsTheSessionAndAClosedSocketIsMarkedLost() throws Exception {
		// The running game loop is ended so that updateLogic can be called directly, one tick at a
		// time.
		ClientStartTest.endGameLoop();
		NetworkConnection[] previous = client.connections;
		int[] levels = RequestQueueWorker.channelLevels;
		RequestQueueWorker.channelLevels = new int[16];
		int audioState = AudioManager.state;
		client game = new client();
		try {
			try (LoopbackServer loopback = new LoopbackServer()) {
				client.connection = loopback.connection;
				client.connections = new NetworkConnection[] { loopback.connection, new NetworkConnection() };
				// The LOGOUT opcode is encoded with the server-side cipher, and the 200 ms sleep
				// lets it reach the client's socket before the tick reads it.
				GameConnectionTest.writeOpcode(loopback.out, IncomingPacket.LOGOUT.id * GameConnectionTest.pow(-108824409), loopback.serverOut);
				loopback.out.flush();
				Thread.sleep(200);
				ConfigLoader.setGameState(1, 0);
				worldToLeave();
				// A single tick reads the packet, clears the world, closes the socket and makes
				// the login interface root.
				game.updateLogic();
				assertEquals(10, client.gameState * 1342406391);
				assertTrue(closedByClient(loopback.peer));
				assertWorldCleared();
				assertEquals(LOGIN_INTERFACE, client.rootInterfaceId * 388111525, "the login interface is root");
			}
			try (LoopbackServer loopback = new LoopbackServer()) {
				client.connection = loopback.connection;
				client.connections = new NetworkConnection[] { loopback.connection, new NetworkConnection() };
				ConfigLoader.setGameState(1, 0);
				// A tick with nothing to read does not mark the connection lost.
				game.updateLogic();
				assertFalse(loopback.connection.connectionLost);
				// After the peer closes, the next tick reads the end of the stream and sets
				// connectionLost.
				loopback.peer.close();
				Thread.sleep(200);
				game.updateLogic();
				assertTrue(loopback.connection.connectionLost, "the dropped game connection is noticed");
			}
		} finally {
			ConfigLoader.setGameState(0, 0);
			client.connection = null;
			client.connections = previous;
			RequestQueueWorker.channelLevels = levels;
			AudioManager.state = audioState;
		}
	}

	/** The server's world hop in the game: the named world becomes the current one and the login's host, the old world is cleared and its socket closes, then the client logs in there again with the same name and password, the login screen under it. */
	@Test
	void worldHopPointsTheLoginAtTheNewWorldAndLogsInThereAgain() throws Exception {
		ClientStartTest.endGameLoop();
		SocketSource previousServer = client.gameServer;
		TimedMessage previousWorld = WorldState.currentWorld;
		client game = new client();
		AppFlags.username = "alice";
		AppFlags.password = "secret";
		try (LoopbackServer loopback = new LoopbackServer()) {
			client.connection = loopback.connection;
			client.gameServer = SocketSource.createHost("old.invalid", 43594);
			// The queued message becomes the current world, so it can be checked as the world left
			// behind.
			EntryList.queueMessage(3, "old.invalid");
			WorldState.currentWorld = EntryList.currentMessage;
			TimedMessage before = WorldState.currentWorld;
			GameConnectionTest.writeOpcode(loopback.out, IncomingPacket.WORLD_HOP.id * GameConnectionTest.pow(-108824409), loopback.serverOut);
			// The size byte 13 is 2 for the short world id 7, plus 9 characters of "localhost" and
			// its terminator, plus 1 trailing byte.
			loopback.out.write(new byte[] { 2 + 10 + 1, 0, 7, 'l', 'o', 'c', 'a', 'l', 'h', 'o', 's', 't', 0, 1 });
			loopback.out.flush();
			Thread.sleep(200);
			ConfigLoader.setGameState(1, 0);
			worldToLeave();
			// A script event is queued here to show that the hop drops events belonging to the
			// interfaces it lets go.
			client.scriptEvents.addLast3(new ScriptEvent(), (byte) 0);
			game.updateLogic();
			// The first tick only leaves the old world, reaching state 12 with the game server now
			// pointing at localhost.
			assertEquals(12, client.gameState * 1342406391);
			assertWorldCleared();
			assertNull(client.scriptEvents.pollFirst((byte) 0), "an event queued for an interface let go is dropped");
			assertEquals("localhost", client.gameServer.host);
			assertEquals(7, WorldState.currentWorld.messageId * GameConnectionTest.pow(-116571911));
			assertSame(before, PendingWorld.targetWorld, "the world left is kept");

			assertNull(client.connection.getStream((byte) 0), "the old world's socket is closed");
			// The next tick starts a login to the new host, state 17, using the username and
			// password kept from before the hop.
			game.updateLogic();
			assertEquals(17, client.gameState * 1342406391, "a login to the new world");
			assertEquals(LOGIN_INTERFACE, client.rootInterfaceId * 388111525);
			assertEquals("alice", AppFlags.username);
			assertEquals("secret", AppFlags.password);
		} finally {
			ConfigLoader.setGameState(0, 0);
			client.connection = null;
			client.gameServer = previousServer;
			WorldState.currentWorld = previousWorld;
			AppFlags.username = AppFlags.password = "";
		}
	}
}
