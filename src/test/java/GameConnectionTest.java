/*
 * Tests the client's connection layer over a loopback socket: the outgoing queue and its flush,
 * how incoming packets are framed, the machine id and ping packets, and the login handshake with
 * its retries. readOpcode and writeOpcode code opcodes the way the server does, and process polls
 * the client's reader. The tests set static client fields, and each test restores only some of
 * them: in place, or in a finally block.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

/** The game connection over a loopback socket: outgoing queue and flush, incoming framing, the ping reply. */
class GameConnectionTest {
	/**
	 * Each twin cipher gets its own clone of this seed, so it starts from the same four values.
	 */
	static final int[] CLIENT_SEED = { 7, 8, 9, 10 };
	static final int[] SERVER_SEED = { 17, 18, 19, 20 };

	/** Reads one opcode the way the server does: ciphered, and two bytes from 128 on. */
	static int readOpcode(DataInputStream in, IsaacCipher cipher) throws Exception {
		// Subtraction binds tighter than &, so the key is taken off first and the result is masked
		// to 0..255.
		int value = in.readUnsignedByte() - cipher.nextInt() & 0xff;
		if (value < 128)
			return value;
		// Reads as (value - 128) << 8 plus the second byte: 129 then 44 gives (1 << 8) + 44 = 300.
		return (value - 128 << 8) + (in.readUnsignedByte() - cipher.nextInt() & 0xff);
	}

	/**
	 * Does the reverse of readOpcode. OutputStream.write keeps the low 8 bits, so opcode 300 goes
	 * out as 129 + key, then 44 + key, both mod 256.
	 */
	static void writeOpcode(OutputStream out, int opcode, IsaacCipher cipher) throws Exception {
		if (opcode >= 128)
			out.write((opcode >> 8) + 128 + cipher.nextInt());
		out.write(opcode + cipher.nextInt());
	}

	/** Calls the program's reader until it takes a packet or two seconds pass. */
	static boolean process(NetworkConnection connection) throws Exception {
		// Sets a two-second deadline, so a packet that never completes makes the test fail rather
		// than hang.
		long end = System.currentTimeMillis() + 2000;
		while (System.currentTimeMillis() < end) {
			// Returns at the first call that reports a packet taken.
			if (LinkedNode.processPendingPacket(connection, (byte) 0))
				return true;
			// Sleeps a short pause between polls while the bytes are still on their way.
			Thread.sleep(5);
		}
		return false;
	}

	@Test
	void queuedPacketsGoOutInOrderAndWhatDoesNotFitWaitsForTheNextFlush() throws Exception {
		try (LoopbackServer loopback = new LoopbackServer()) {
			NetworkConnection connection = loopback.connection;
			Socket peer = loopback.peer;

			OutgoingPacket sound = AnimatedObject.createBufferedStream(PacketType.SOUND, connection.cipher, 0);
			sound.buffer.writeShort(0x1234, 0);
			OutgoingPacket friend = AnimatedObject.createBufferedStream(PacketType.addFriendPacket, connection.cipher, 0);
			friend.buffer.writeByte(StringEncoder.encodedLength("bob", 0) + 1, 0);
			friend.buffer.writeString("bob", (byte) 0);
			friend.buffer.writeByte(1, 0);
			OutgoingPacket big = AnimatedObject.createBufferedStream(PacketType.PAIR_REQUEST, connection.cipher, 0);
			big.buffer.writeShort(1590, 0);
			// writeByte keeps the low 8 bits of i, which is why the check below compares i & 0xff.
			for (int i = 0; i < 1590; i++)
				big.buffer.writeByte(i, 0);
			connection.addPacketLast(sound, 0);
			connection.addPacketLast(friend, 0);
			connection.addPacketLast(big, 0);
			// Sound takes two opcode bytes (130 ≥ 128) plus a short, so 4 bytes. Friend takes two
			// opcode bytes, a length byte, "bob" with its zero and one byte, so 8. Big takes one
			// opcode byte (116), a two-byte length and 1590 bytes, so 1593. That is 1605 in all.
			assertEquals(4 + (2 + 1 + 4 + 1) + (1 + 2 + 1590), connection.queuedBytes * 1351392357);

			// 12 + 1593 bytes don't fit the 1600-byte send buffer together: the big one waits
			connection.flushPackets(0);
			assertEquals(1593, connection.queuedBytes * 1351392357);
			connection.flushPackets(0);
			assertEquals(0, connection.queuedBytes * 1351392357);

			// With the timeout set, a missing byte makes the read fail after three seconds instead
			// of blocking forever.
			peer.setSoTimeout(3000);
			DataInputStream in = new DataInputStream(peer.getInputStream());
			IsaacCipher twin = new IsaacCipher(CLIENT_SEED.clone());
			// The twin draws one key per opcode byte, so opcodes must be read in the order they
			// were queued.
			assertEquals(130, readOpcode(in, twin));
			assertEquals(0x1234, in.readUnsignedShort());
			assertEquals(138, readOpcode(in, twin));
			// The length byte is 5: four bytes for "bob" with its terminating zero, plus the
			// trailing byte.
			assertEquals(5, in.readUnsignedByte());
			byte[] name = new byte[5];
			in.readFully(name);
			assertArrayEquals(new byte[] { 'b', 'o', 'b', 0, 1 }, name);
			assertEquals(116, readOpcode(in, twin));
			assertEquals(1590, in.readUnsignedShort());
			for (int i = 0; i < 1590; i++)
				assertEquals(i & 0xff, in.readUnsignedByte());
		}
	}

	@Test
	void incomingPacketsAreFramedByOpcodeAndSizeAndWaitForTheirBytes() throws Exception {
		// Multiplying by pow(c) undoes a multiplication by c modulo 2^32, so each constant's id
		// must equal its position in values().
		IncomingPacket[] packets = IncomingPacket.values();
		for (int opcode = 0; opcode < packets.length; opcode++)
			assertEquals(opcode, packets[opcode].id * pow(-108824409), "opcode " + opcode);

		try (LoopbackServer loopback = new LoopbackServer()) {
			NetworkConnection connection = loopback.connection;
			Socket peer = loopback.peer;
			IsaacCipher serverOut = loopback.serverOut;
			OutputStream out = loopback.out;

			// a fixed-size packet whose body arrives in two parts: nothing is taken until all is there
			writeOpcode(out, 115, serverOut);
			// Opcode 115 carries an 8-byte body, and only 3 of those bytes are sent here.
			out.write(new byte[] { 0x11, 0x22, 0x33 });
			out.flush();
			assertFalse(process(connection));
			// The opcode has already been consumed, and the packet is remembered until its body
			// arrives.
			assertSame(IncomingPacket.PING_REQUEST, connection.currentPacket);
			out.write(new byte[] { 0x44, 0x55, 0x66, 0x77, (byte) 0x88 });
			out.flush();
			assertTrue(process(connection));
			assertNull(connection.currentPacket);
			assertSame(IncomingPacket.PING_REQUEST, connection.lastPacket);

			// a packet with a one-byte length before its body
			VarcStore.values = new Object[8];
			// Opcode 152 has a length byte (6) before its body: index 5 as a short, then "hey"
			// with its zero.
			writeOpcode(out, 152, serverOut);
			out.write(new byte[] { 6, 0, 5, 'h', 'e', 'y', 0 });
			out.flush();
			assertTrue(process(connection));
			assertEquals("hey", VarcStore.values[5]);
			assertSame(IncomingPacket.SET_VARC_STRING, connection.lastPacket);
			// Taking a new packet shifts the previous last packet into secondLastPacket.
			assertSame(IncomingPacket.PING_REQUEST, connection.secondLastPacket);

			// the machine id the server hands out is kept only when its CRC-32 holds
			// the start-up opens random.dat in the user home
			java.io.File home = java.nio.file.Files.createTempDirectory("home").toFile();
			// Saves the paths and the file handle, so that init opens random.dat in the temporary
			// home.
			String previousHome = ClientPaths.userHome;
			String[] previousNames = CalendarHolder.cacheDirNames;
			CachedFileBuffer previousFile = GameShell.randomFile;
			ClientPaths.userHome = home.getPath() + "/";
			CalendarHolder.cacheDirNames = new String[0];
			GameShell.randomFile = null;
			Envelope.init(0);
			ClientPaths.userHome = previousHome;
			CalendarHolder.cacheDirNames = previousNames;
			java.io.File uid = new java.io.File(home, "random.dat");
			uid.deleteOnExit();
			home.deleteOnExit();
			assertEquals(1, uid.length(), "the new file holds one byte");
			// The body holds 24 id bytes, then a big-endian CRC-32 of those bytes in the last
			// four.
			byte[] id = new byte[28];
			for (int i = 0; i < 24; i++)
				id[i] = (byte) (i * 11 + 3);
			java.util.zip.CRC32 crc = new java.util.zip.CRC32();
			crc.update(id, 0, 24);
			// Adding one makes the checksum wrong, so the first copy must be refused.
			java.nio.ByteBuffer.wrap(id, 24, 4).putInt((int) crc.getValue() + 1);
			writeOpcode(out, 134, serverOut);
			out.write(28);
			out.write(id);
			java.nio.ByteBuffer.wrap(id, 24, 4).putInt((int) crc.getValue());
			writeOpcode(out, 134, serverOut);
			out.write(28);
			out.write(id);
			out.flush();
			assertTrue(process(connection));
			// Flushes so that the file length reflects any write made by the packet.
			GameShell.randomFile.flush(0);
			assertEquals(1, uid.length(), "a wrong checksum writes nothing");
			assertTrue(process(connection));
			GameShell.randomFile.flush(0);
			// Only the 24 id bytes replace the file's single byte; the checksum is not stored.
			assertArrayEquals(java.util.Arrays.copyOf(id, 24), java.nio.file.Files.readAllBytes(uid.toPath()));
			GameShell.randomFile = previousFile;

			// the ping reply went into the queue: its two ints come back to the server
			connection.flushPackets(0);
			DataInputStream in = new DataInputStream(peer.getInputStream());
			peer.setSoTimeout(3000);
			// A fresh twin is used because this connection sent no opcode before the ping reply.
			assertEquals(195, readOpcode(in, new IsaacCipher(CLIENT_SEED.clone())));
			// The reply body is three ints. The first is not checked; the second echoes the first
			// four ping bytes in order.
			byte[] reply = new byte[12];
			in.readFully(reply);
			assertEquals(0x11223344, java.nio.ByteBuffer.wrap(reply, 4, 4).getInt());
			byte[] second = { reply[8], reply[9], reply[10], reply[11] };
			assertArrayEquals(new byte[] { 0x77, (byte) 0x88, 0x55, 0x66 }, second); // bytes 1, 0, 3, 2
		}
	}

	/** The login stages: the request as the server reads it, then a SUCCESS reply seeds both ciphers and a refusal drops the socket. */
	@Test
	void loginRequestThenReplySeedsTheCiphersOrDropsTheConnection() throws Exception {
		// These statics are what the login request carries, and the assertions on the server side
		// below read them back.
		TransitionRenderer.osArch = System.getProperty("os.arch");
		client.gameInfo = ClientState2.FIRST;
		ClientState.preferences = new ClientSettings(client.gameInfo, 0);
		client.sessionToken = "token";
		// Stored times pow's result, so the field reads back as 919 in the request.
		client.clientBuild = 919 * pow(845251061);
		client.sessionId = 0L;
		AlphaRectRenderer.platformTag = "tag";
		IcmpHolder.language = Language.DE;
		client.userName = "someone";
		java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		java.security.interfaces.RSAPrivateKey key = (java.security.interfaces.RSAPrivateKey) generator.generateKeyPair().getPrivate();
		java.math.BigInteger modulus = RsaKeys.LOGIN_MODULUS;
		int state = client.gameState;
		NetworkConnection previous = client.connection;
		SocketSource previousServer = client.gameServer;
		RsaKeys.LOGIN_MODULUS = key.getModulus(); // a key pair whose private half the test holds
		InetAddress loopback = InetAddress.getLoopbackAddress();
		try {
			// Port 0 picks a free port, and the socket is bound to loopback only.
			try (ServerSocket server = new ServerSocket(0, 2, loopback)) {
				server.setSoTimeout(3000);
				client.gameServer = SocketSource.createHost(loopback.getHostAddress(), server.getLocalPort());
				client.connection = new NetworkConnection();
				LoginManager2.retryCount = 0;
				LoginManager2.loginTicks = 0;
				LoginStageHolder.loginStage = LoginStage.SENDING_LOGIN;
				// One update from SENDING_LOGIN connects and sends the whole request.
				LoginManager2.updateLoginState();
				assertSame(LoginStage.AWAITING_RESPONSE, LoginStageHolder.loginStage);

				try (Socket peer = server.accept()) {
					peer.setSoTimeout(3000);
					DataInputStream in = new DataInputStream(peer.getInputStream());
					assertEquals(16, in.readUnsignedByte());
					// The request is a type byte (16), then an unsigned short length that covers
					// the rest.
					byte[] body = new byte[in.readUnsignedShort()];
					in.readFully(body);
					assertEquals(0, peer.getInputStream().available(), "the length covers the whole request");
					PacketBuffer request = new PacketBuffer(body.length);
					System.arraycopy(body, 0, request.data, 0, body.length);
					assertEquals(728, request.readUnsignedShort(0));
					assertEquals(1, request.readUnsignedShort(0));
					byte[] rsaBlock = new byte[request.readUnsignedByte()];
					request.readBytes(rsaBlock, 0, rsaBlock.length, (byte) 0);
					// The block is decrypted with the test's private exponent; its first byte must
					// be 10, followed by the four cipher keys.
					RSByteBuffer keyBlock = new RSByteBuffer(new java.math.BigInteger(rsaBlock).modPow(key.getPrivateExponent(), key.getModulus()).toByteArray());
					assertEquals(10, keyBlock.readUnsignedByte());
					for (int i = 0; i < 4; i++)
						assertEquals(LoginManager2.seedKeys[i], keyBlock.readInt(0), "the ciphers' key " + i + " is the one sent");
					int encrypted = request.position * -463893485;
					// Everything after the RSA block is XORed with the same four keys, up to the
					// end of the body.
					request.applyXor(LoginManager2.seedKeys, encrypted, body.length, 0);
					assertEquals("token", request.readString(0));
					assertEquals(919, request.readUnsignedShort(0));
					assertEquals(0L, request.readLong(0));
					assertEquals("tag", request.readString(0));
					assertEquals(Language.DE.getIdAt(0), request.readUnsignedByte());
					assertEquals(0, request.readUnsignedByte()); // the game's id
					int preferencesLength = request.readUnsignedByte();
					// Skips the preferences block by its own length byte.
					request.position += preferencesLength * -1614012901;
					assertEquals(1, request.readUnsignedByte());
					assertEquals("someone", request.readString(0));

					// Keeps a copy of the keys as they were sent, for building the two ciphers
					// below.
					int[] keys = LoginManager2.seedKeys.clone();
					peer.getOutputStream().write(new byte[] { 2, 3, 0, 0, 7 }); // SUCCESS, then 3 bytes: staff level 0, player 7
					// Polls for about one second at most, until the login stage clears.
					for (int i = 0; i < 200 && LoginStageHolder.loginStage != null; i++) {
						Thread.sleep(5);
						LoginManager2.updateLoginState();
					}
					assertNull(LoginStageHolder.loginStage);
					assertSame(ClientMode.modeTwo, LoginManager2.clientMode);
					assertEquals(1, client.gameState * 1342406391, "in the game");
					assertEquals(7, client.localPlayerIndex * 130633315);

					// the server's stream is the keys plus 50, the client's the keys themselves
					int[] serverKeys = new int[4];
					for (int i = 0; i < 4; i++)
						serverKeys[i] = keys[i] + 50;
					writeOpcode(peer.getOutputStream(), 115, new IsaacCipher(serverKeys));
					// Sends an all-zero 8-byte body for ping opcode 115.
					peer.getOutputStream().write(new byte[8]);
					assertTrue(process(client.connection));
					assertSame(IncomingPacket.PING_REQUEST, client.connection.lastPacket);
					client.connection.flushPackets(0);
					assertEquals(195, readOpcode(in, new IsaacCipher(keys)));
				}

				// a refused login: the reply is kept and the socket dropped
				client.gameState = 10 * 881894087;
				LoginManager2.retryCount = 0;
				LoginManager2.loginTicks = 0;
				LoginStageHolder.loginStage = LoginStage.SENDING_LOGIN;
				LoginManager2.updateLoginState();
				try (Socket peer = server.accept()) {
					peer.getOutputStream().write(3);
					for (int i = 0; i < 200 && LoginStageHolder.loginStage != null; i++) {
						Thread.sleep(5);
						LoginManager2.updateLoginState();
					}
					assertNull(LoginStageHolder.loginStage);
					assertSame(ClientMode.modeThree, LoginManager2.clientMode);
					// A null stream shows that the socket was dropped.
					assertNull(client.connection.getStream((byte) 0));
					assertEquals(10, client.gameState * 1342406391);
				}
			}

			// nobody listening: two retries, then the login gives up on the login screen
			int port;
			// Binds a port and closes it again, so that nothing is listening on it.
			try (ServerSocket probe = new ServerSocket(0, 1, loopback)) {
				port = probe.getLocalPort();
			}
			client.gameServer = SocketSource.createHost(loopback.getHostAddress(), port);
			client.gameState = 16 * 881894087;
			LoginManager2.retryCount = 0;
			LoginManager2.loginTicks = 0;
			LoginManager2.clientMode = null;
			LoginStageHolder.loginStage = LoginStage.SENDING_LOGIN;
			// Each of the first two updates counts one retry and stays in SENDING_LOGIN.
			for (int attempt = 1; attempt <= 2; attempt++) {
				LoginManager2.updateLoginState();
				assertSame(LoginStage.SENDING_LOGIN, LoginStageHolder.loginStage, "retry " + attempt);
				assertEquals(attempt, LoginManager2.retryCount * -955885455);
			}
			// The third failure gives up.
			LoginManager2.updateLoginState();
			assertNull(LoginStageHolder.loginStage);
			assertSame(ClientMode.modeMinusThree, LoginManager2.clientMode);
			assertEquals(10, client.gameState * 1342406391);
		} finally {
			// Puts back the statics this test replaced, even when an assertion fails.
			RsaKeys.LOGIN_MODULUS = modulus;
			client.gameState = state;
			client.connection = previous;
			client.gameServer = previousServer;
			LoginStageHolder.loginStage = null;
		}
	}

	/**
	 * Returns the inverse of w modulo 2^32, with w read as unsigned; for example pow(3) =
	 * 0xAAAAAAAB, since 3 * 0xAAAAAAAB = 2^33 + 1. BigInteger.modInverse throws an
	 * ArithmeticException for even w.
	 */
	static int pow(int w) {
		return java.math.BigInteger.valueOf(w & 0xffffffffL).modInverse(java.math.BigInteger.ONE.shiftLeft(32)).intValue();
	}
}
