/*
 * Gives a test a real TCP pair on the loopback interface, so it can act as the game server. Fields
 * initialise in declaration order: the server binds a free port with a backlog of one, the client
 * socket connects, and only then does accept run, so accept finds the pending connection waiting.
 * The constructor hands the client socket to a NetworkConnection with ciphers matching serverOut.
 * close shuts the pieces down in reverse.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A server on a loopback socket and the client's game connection to it, both ways ciphered from
 * GameConnectionTest's seeds: the server writes to out with serverOut, the client reads through connection.
 */
class LoopbackServer implements AutoCloseable {
	final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
	final Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
	final Socket peer = server.accept();
	final NetworkConnection connection = new NetworkConnection();
	final IsaacCipher serverOut = new IsaacCipher(GameConnectionTest.SERVER_SEED.clone());
	final OutputStream out = peer.getOutputStream();

	LoopbackServer() throws Exception {
		connection.attach(SocketStream.openSocketStream(socket, 5000), null, 0);
		connection.cipher = new IsaacCipher(GameConnectionTest.CLIENT_SEED.clone());
		// The inbound cipher is seeded like serverOut, so the two advance in step. Each cipher
		// gets its own copy of its seed.
		connection.inBuffer.setCipher(new IsaacCipher(GameConnectionTest.SERVER_SEED.clone()), 0);
	}

	/** Hands the packets (opcode first) to the client's packet reader. */
	static void receive(byte[]... packets) throws Exception {
		try (LoopbackServer loopback = new LoopbackServer()) {
			for (byte[] packet : packets) {
				// Only the opcode byte passes through the cipher. The rest of the packet array is
				// written raw after it.
				GameConnectionTest.writeOpcode(loopback.out, packet[0] & 0xff, loopback.serverOut);
				loopback.out.write(packet, 1, packet.length - 1);
			}
			loopback.out.flush();
			// Everything is flushed before any reading, and process is asserted once per packet.
			// So each call must consume exactly one whole packet.
			for (int i = 0; i < packets.length; i++)
				assertTrue(GameConnectionTest.process(loopback.connection));
		}
	}

	@Override
	public void close() throws Exception {
		connection.close(0);
		peer.close();
		socket.close();
		server.close();
	}
}
