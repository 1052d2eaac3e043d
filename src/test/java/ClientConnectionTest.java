/*
 * Drives client ticks against real loopback sockets. The first test covers the update server:
 * pollUpdateServer counts failed connects and sets a retry time, skips connecting until that time,
 * and on success clears the count and hands the socket to the request queue. The other tests put
 * the game state at 1, tick the client and read what it sends, decrypting opcodes with a cipher
 * twin seeded from GameConnectionTest.CLIENT_SEED. Every test first calls
 * ClientStartTest.endGameLoop and restores the connections, preferences and game state in finally.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.junit.jupiter.api.Test;

/**
 * The client's ticks: polling the update server, with a growing wait after each failed connect, and the game
 * connection read and flushed in the game state.
 */
class ClientConnectionTest {
	@Test
	void failedUpdateServerConnectsWaitLongerEachTimeThenTheQueueGetsItsSocket() throws Exception {
		ClientStartTest.endGameLoop();
		InetAddress loopback = InetAddress.getLoopbackAddress();
		int port;
		// Binding port 0 and closing at once yields a free port that nothing listens on, so the
		// first connect is refused.
		try (ServerSocket probe = new ServerSocket(0, 1, loopback)) {
			port = probe.getLocalPort();
		}
		NetworkRequestQueue queue = new NetworkRequestQueue();
		queue.queueRequest(255, 7, (byte) 0, true, 0);
		ContextMenu.updateClient = queue;
		client.updateServer = SocketSource.createHost(loopback.getHostAddress(), port);
		client.updateConnectFailures = 0;
		client.updateRetryTime = 0;

		long before = System.currentTimeMillis();
		client.pollUpdateServer(); // nothing listens: refused
		assertEquals(1, client.updateConnectFailures);
		long wait = client.updateRetryTime - before;
		assertTrue(wait >= 900 && wait <= 1100, "first wait " + wait);

		try (ServerSocket server = new ServerSocket(port, 1, loopback)) {
			// With a 200 ms accept timeout, accept throws if the poll inside the wait tried no
			// connect.
			server.setSoTimeout(200);
			client.pollUpdateServer(); // still waiting: no connect is tried
			assertThrows(SocketTimeoutException.class, server::accept);
			assertEquals(1, client.updateConnectFailures);

			// Sleeps past the retry time with a 50 ms margin, so this poll does connect.
			Thread.sleep(Math.max(0, client.updateRetryTime - System.currentTimeMillis()) + 50);
			client.pollUpdateServer();
			server.setSoTimeout(2000);
			try (java.net.Socket peer = server.accept()) {
				assertEquals(0, client.updateConnectFailures, "a connect clears the failures");
				// The first byte on the socket is expected to be 6, sent by the queue once it has
				// the socket.
				assertEquals(6, peer.getInputStream().read(), "the queue sends its setup on the new socket");
				assertTrue(queue.isAvailable((byte) 0), "connected, the queue is served");
			}
		}

		// The wait grows with the failures but never passes 30 s.
		client.updateServer = SocketSource.createHost(loopback.getHostAddress(), port);
		ContextMenu.updateClient = new NetworkRequestQueue();
		ContextMenu.updateClient.queueRequest(255, 8, (byte) 0, true, 0);
		// The server socket is closed again, so this poll fails for the fifth time; the expected
		// wait is 5 s, against 1 s after the first failure.
		client.updateConnectFailures = 4;
		client.updateRetryTime = 0;
		before = System.currentTimeMillis();
		client.pollUpdateServer();
		wait = client.updateRetryTime - before;
		assertTrue(wait >= 4900 && wait <= 5100, "fifth wait " + wait);
		client.updateConnectFailures = 100;
		client.updateRetryTime = 0;
		before = System.currentTimeMillis();
		client.pollUpdateServer();
		wait = client.updateRetryTime - before;
		assertTrue(wait >= 29900 && wait <= 30100, "capped wait " + wait);
		ContextMenu.updateClient = null;
	}

	@Test
	void inTheGameOneTickTakesEveryWaitingPacketAndSendsTheReplies() throws Exception {
		ClientStartTest.endGameLoop();
		NetworkConnection[] previous = client.connections;
		ClientSettings savedPreferences = ClientState.preferences;
		try (LoopbackServer loopback = new LoopbackServer()) {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0); // read by the audio update
			NetworkConnection connection = loopback.connection;
			java.net.Socket peer = loopback.peer;
			client.connection = connection;
			client.connections = new NetworkConnection[] { connection, new NetworkConnection() };
			client game = new client();

			java.io.OutputStream out = loopback.out;
			// Each ping is opcode 115 encrypted with the server's cipher and an 8-byte body whose
			// fourth byte is i, so each reply can be matched to its request.
			for (int i = 0; i < 3; i++) {
				GameConnectionTest.writeOpcode(out, 115, loopback.serverOut); // ping request, 8 bytes
				out.write(new byte[] { 0, 0, 0, (byte) i, 0, 0, 0, 0 });
			}
			out.flush();
			// The pause lets all three pings reach the client before the one tick that must read
			// them all.
			Thread.sleep(200);

			ConfigLoader.setGameState(1, 0);
			game.updateLogic();
			game.onGameTick();
			java.io.DataInputStream in = new java.io.DataInputStream(peer.getInputStream());
			peer.setSoTimeout(3000);
			IsaacCipher twin = new IsaacCipher(GameConnectionTest.CLIENT_SEED.clone());
			for (int i = 0; i < 3; i++) {
				// The twin cipher must read the replies in order, since each opcode advances it;
				// each 12-byte reply carries i in bytes 4 to 7.
				assertEquals(195, GameConnectionTest.readOpcode(in, twin), "reply " + i);
				byte[] reply = new byte[12];
				in.readFully(reply);
				assertEquals(i, java.nio.ByteBuffer.wrap(reply, 4, 4).getInt(), "reply " + i);
			}

			// A world switch waits while the connection is there.
			ConfigLoader.setGameState(12, 0);
			game.updateLogic();
			assertEquals(12, client.gameState * 1342406391);
		} finally {
			ConfigLoader.setGameState(0, 0);
			client.connection = null;
			client.connections = previous;
			ClientState.preferences = savedPreferences;
		}
	}

	@Test
	void inTheGameTheKeepAliveGoesOutOnTheFiftiethTick() throws Exception {
		ClientStartTest.endGameLoop();
		NetworkConnection[] previous = client.connections;
		ClientSettings savedPreferences = ClientState.preferences;
		try (LoopbackServer loopback = new LoopbackServer()) {
			TransitionRenderer.osArch = System.getProperty("os.arch");
			ClientState.preferences = new ClientSettings(client.gameInfo, 0); // read by the audio update
			client.connection = loopback.connection;
			client.connections = new NetworkConnection[] { loopback.connection, new NetworkConnection() };
			client game = new client();
			ConfigLoader.setGameState(1, 0);
			java.io.InputStream in = loopback.peer.getInputStream();
			// Ticks 1 to 49 must send nothing; the 100 ms pause gives any stray bytes time to
			// arrive before available is checked.
			for (int tick = 1; tick < 50; tick++)
				game.onGameTick();
			Thread.sleep(100);
			assertEquals(0, in.available(), "nothing before the fiftieth tick");
			game.onGameTick();
			loopback.peer.setSoTimeout(3000);
			IsaacCipher twin = new IsaacCipher(GameConnectionTest.CLIENT_SEED.clone());
			// Opcode 141 is the keep-alive expected on the fiftieth tick.
			assertEquals(141, GameConnectionTest.readOpcode(new java.io.DataInputStream(in), twin));
		} finally {
			ConfigLoader.setGameState(0, 0);
			client.connection = null;
			client.connections = previous;
			ClientState.preferences = savedPreferences;
		}
	}
}
