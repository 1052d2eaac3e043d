/*
 * Runs the client's login handshake and the small encrypted requests sent once logged in.
 * updateLoginState is called repeatedly and is the main path: when the game state reads 16 or 17
 * it connects and sends one login packet whose tail is encrypted with four session keys, then
 * polls for a single reply byte. A matching reply seeds both ISAAC stream ciphers from those keys
 * and reads the in-game details; any other reply closes the connection and returns to state 10.
 * Progress is kept in LoginStageHolder.loginStage and the keys in seedKeys, so the text and pair
 * request senders, which act only in game state 15, rely on a login having set the keys first.
 * advanceLoginRetry handles re-sending, while drawDropdownList and applyScrollClamp draw menus and
 * clamp script-set scroll offsets using the client globals.
 */
import java.io.IOException;
import java.security.SecureRandom;

public class LoginManager2 {

	/**
	 * Four session keys stored from the last login packet built in updateLoginState. The request
	 * senders use them as their XTEA key, and a successful reply seeds both ISAAC ciphers from
	 * them. They are only assigned in the SENDING_LOGIN stage.
	 */
	static int[] seedKeys;

	static final int retryLimit;

	/**
	 * Counts calls to the login update while an exchange is running. It is reset whenever an
	 * attempt starts or is retried and checked against the timeout on each pass.
	 */
	static int loginTicks;

	/**
	 * Number of times the login has been re-sent. While it is zero the short 250 timeout applies;
	 * after that the wait is 2000.
	 */
	static int retryCount;

	/**
	 * The reply decoded from the server's first byte. It stays null from the start of an exchange
	 * until that byte arrives, and is set to modeMinusThree when retries run out.
	 */
	static ClientMode clientMode;

	/**
	 * Source of the four session keys put into the RSA login block.
	 */
	private static final SecureRandom secureRandom = new SecureRandom();

	static {
		loginTicks = 0;
		retryLimit = 3;
		retryCount = 0;
	}

	/**
	 * Same effect as setPendingStatusAlt: overwrites the shared login status with no checks.
	 */
	static void setPendingStatus(LoginHelper status) {
		StatusHolder.loginStatus = status;
	}

	/**
	 * Sends one pair request only in game state 15, otherwise does nothing. Layout: a size short
	 * placeholder, then both strings, a mode byte and a 0/1 flag. Only the bytes after the
	 * placeholder are encrypted and counted.
	 */
	public static void sendPairRequest(String firstSecret, String secondSecret, int mode, boolean active) {
		if (15 == 1342406391 * client.gameState) {
			OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.PAIR_REQUEST, client.connection.cipher, 1069775315);
			packet.buffer.writeShort(0, 1343032188);
			// Payload start, recorded just after the size placeholder, so the size field itself is
			// neither encrypted nor included in the length.
			int count = packet.buffer.position * -463893485;
			packet.buffer.writeString(firstSecret, (byte) 83);
			packet.buffer.writeString(secondSecret, (byte) 124);
			packet.buffer.writeByte(mode, -1974470308);
			packet.buffer.writeByte(active ? 1 : 0, -881608981);
			packet.buffer.position += 1586811581;
			// Encrypts the span from count to the current end with the session keys, so seedKeys
			// must already hold a login's keys.
			packet.buffer.xteaEncrypt(seedKeys, count, packet.buffer.position * -463893485, (byte) -10);
			// Fills the placeholder with the payload length measured from count. It runs after
			// encryption, so the length covers the encrypted bytes.
			packet.buffer.writeSizeShort(packet.buffer.position * -463893485 - count, 410609556);
			client.connection.addPacketLast(packet, -2017611894);
			// Modes below 13 also flag a login reset and move the client state. For example, mode
			// 12 takes this branch, while 13 only sends the packet.
			if (mode < 13) {
				client.loginReset = true;
				ClientState.enterState(1089938533);
			}
			// The status is set to IDLE on every send in state 15, whether or not the reset branch
			// ran.
			StatusHolder.loginStatus = LoginHelper.IDLE;
		}
	}

	/**
	 * From the login screen (state 10), moves to state 13 only when AppFlags reports not busy and
	 * NpcDefinition reports not loaded. Otherwise it leaves the state unchanged.
	 */
	public static void handleIdleLogin() {
		if (1342406391 * client.gameState == 10 && !AppFlags.isBusy(1884544449) && !NpcDefinition.isLoaded(123620722)) {
			ConfigLoader.setGameState(13, -109837446);
		}
	}

	/**
	 * Queues one encrypted text request in game state 15. sendFriendRequest, sendIgnoreRequest and
	 * sendChatRequest build the same packet. The packet is only queued here; nothing in this
	 * method flushes the connection.
	 */
	public static void sendNameRequest(String text) {
		if (1342406391 * client.gameState == 15) {
			OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.TEXT_REQUEST, client.connection.cipher, 2095253374);
			packet.buffer.writeShort(0, 1638663370);
			// Start of the encrypted span, just past the size placeholder.
			int start = -463893485 * packet.buffer.position;
			packet.buffer.writeString(text, (byte) 125);
			packet.buffer.position += 1586811581;
			packet.buffer.xteaEncrypt(seedKeys, start, packet.buffer.position * -463893485, (byte) -96);
			packet.buffer.writeSizeShort(-463893485 * packet.buffer.position - start, 519393006);
			client.connection.addPacketLast(packet, -2032529446);
			// After queuing, the display mode is put back to DEFAULT.
			ColorFilterConfig.displayMode = ValueKind.DEFAULT;
		}
	}

	/**
	 * Builds the RSA block for a login packet. It holds a marker byte 10, four SecureRandom keys
	 * each in 0..99999998, ten Math.random ints and one short. That is 1 + 16 + 40 + 2 = 59 bytes
	 * before encryption, inside a 518-byte scratch buffer.
	 */
	static int[] buildLoginBlock(OutgoingPacket loginPacket) {
		RSByteBuffer loginBuffer = new RSByteBuffer(518);
		int[] keys = new int[4];
		// The keys come from SecureRandom, while the filler ints below use Math.random; only the
		// keys are returned to the caller.
		for (int i = 0; i < 4; ++i) {
			keys[i] = secureRandom.nextInt(99999999);
		}
		loginBuffer.writeByte(10, -376567264);
		loginBuffer.writeInt(keys[0], 67618245);
		loginBuffer.writeInt(keys[1], 1265689041);
		loginBuffer.writeInt(keys[2], 908576353);
		loginBuffer.writeInt(keys[3], 1952086861);
		for (int i = 0; i < 10; ++i) {
			loginBuffer.writeInt((int) (Math.random() * 9.9999999E7D), 1597161848);
		}
		loginBuffer.writeShort((int) (Math.random() * 9.9999999E7D), -1050560918);
		// Encrypts the scratch buffer in place with the login exponent and modulus; its position
		// then gives the length of the encrypted output.
		loginBuffer.encryptRsa(RsaKeys.LOGIN_EXPONENT, RsaKeys.LOGIN_MODULUS, 1086031947);
		// Appends the encrypted bytes to the login packet at its current write position.
		loginPacket.buffer.writeBytes(loginBuffer.data, 0, loginBuffer.position * -463893485, -2092172661);
		// Returns the same four keys written into the block, so the caller holds the values the
		// server will read from it.
		return keys;
	}

	/**
	 * Every member is static; constructing an instance always throws.
	 */
	LoginManager2() throws Throwable {
		throw new Error();
	}

	/**
	 * Same text request layout as sendNameRequest: size placeholder, one string, encrypted
	 * payload, queued only in state 15.
	 */
	public static void sendFriendRequest(String text) {
		if (1342406391 * client.gameState == 15) {
			OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.TEXT_REQUEST, client.connection.cipher, 175471538);
			packet.buffer.writeShort(0, 1258656715);
			int start = -463893485 * packet.buffer.position;
			packet.buffer.writeString(text, (byte) 35);
			packet.buffer.position += 1586811581;
			packet.buffer.xteaEncrypt(seedKeys, start, packet.buffer.position * -463893485, (byte) -3);
			packet.buffer.writeSizeShort(-463893485 * packet.buffer.position - start, 1779993609);
			client.connection.addPacketLast(packet, -2022534326);
			ColorFilterConfig.displayMode = ValueKind.DEFAULT;
		}
	}

	/**
	 * One step of the login exchange, meant to be called repeatedly. In state 10 it first passes
	 * input to the login screen. It may start an exchange, and then it advances whichever stage is
	 * current: it sends in SENDING_LOGIN, then polls in AWAITING_RESPONSE until one reply byte
	 * decides the outcome.
	 */
	static void updateLoginState() {
		int state = 1342406391 * client.gameState;
		if (state == 10)
			LoginManager.takeLoginScreenInput(0);
		// A login asked for (17 once the credentials are set, 16 after a world switch) starts its
		// exchange with the stored name and password.
		if (LoginStageHolder.loginStage == null && (state == 16 || state == 17)) {
			client.userName = AppFlags.username;
			// Clearing the retries, ticks and previous result here means getLoginResult falls back
			// to its default until this attempt's reply is read.
			retryCount = 0;
			loginTicks = 0;
			clientMode = null;
			LoginStageHolder.loginStage = LoginStage.SENDING_LOGIN;
		}
		if (LoginStageHolder.loginStage != null) {
			try {
				int timeout;
				// The first attempt waits 250 ticks; any retry gets 2000.
				if (-955885455 * retryCount == 0) {
					timeout = 250;
				} else {
					timeout = 2000;
				}
				loginTicks += 886022865;
				// The timeout is checked before the stage work, so a timed-out pass still goes on
				// to run the current stage afterwards.
				if (loginTicks * -230820303 > timeout) {
					ScreenMode.resetLoginState(-1300715224);
				}
				if (LoginStageHolder.loginStage == LoginStage.SENDING_LOGIN) {
					// Opens a socket to the game server with a 15000 limit and attaches it to the
					// connection. Any queued outgoing packets are then dropped, so only the login
					// packet goes out first.
					client.connection.attach(ChooserFileFilter.openSocket(client.gameServer.openSocket(1476668251), 15000, 1720555438), client.gameServer.host, -2100105231);
					client.connection.discardQueue(-1157691644);
					OutgoingPacket packet = OutgoingPacket.createUnsizedBuffer();
					packet.buffer.writeByte(1213683445 * OpcodeType.opcode16.opcode, -5294445);
					packet.buffer.writeShort(0, 1991123203);
					// The login length is measured from here, just after its size placeholder, so
					// it covers the 728 and 1 shorts, the RSA block and the encrypted tail.
					int lengthStart = -463893485 * packet.buffer.position;
					packet.buffer.writeShort(728, -1631641675);
					packet.buffer.writeShort(1, -1647368760);
					// Appends the RSA block and keeps the returned keys as seedKeys. The encrypted
					// tail below and later ciphers depend on this assignment happening before
					// them.
					seedKeys = LocationDefinition.buildLoginPacket(packet, -690487698);
					// Encryption starts only after the RSA block, so the RSA bytes are counted in
					// the length but not XTEA-encrypted.
					int encryptStart = packet.buffer.position * -463893485;
					packet.buffer.writeString(client.sessionToken, (byte) 88);
					packet.buffer.writeShort(client.clientBuild * 845251061, 1317422739);
					packet.buffer.writeLong(client.sessionId * 5353397914186190027L);
					packet.buffer.writeString(AlphaRectRenderer.platformTag, (byte) 24);
					packet.buffer.writeByte(IcmpHolder.language.getIdAt(1539637456), -1353499100);
					packet.buffer.writeByte(-1800331925 * client.gameInfo.gameId, -426651055);
					ClientSettings.writeSettings(packet.buffer, (byte) -42);
					String name = client.userName;
					// A flag byte 0 or 1 tells whether a name string follows, so a null user name
					// is sent as just the 0 byte.
					packet.buffer.writeByte(name == null ? 0 : 1, -325943190);
					if (name != null) {
						packet.buffer.writeString(name, (byte) 95);
					}
					ObjectCache.cacheEntry.encodeTo(packet.buffer, 1968357024);
					packet.buffer.position += 1586811581;
					packet.buffer.xteaEncrypt(seedKeys, encryptStart, packet.buffer.position * -463893485, (byte) -16);
					// The length is written after encryption, using the span from lengthStart to
					// the end.
					packet.buffer.writeSizeShort(-463893485 * packet.buffer.position - lengthStart, 610446359);
					client.connection.addPacketLast(packet, -1895811192);
					// The login packet is flushed at once rather than left in the queue, because
					// the next stage waits for the reply.
					client.connection.flushPackets(-2128775328);
					// Moving to AWAITING_RESPONSE means later passes skip the connect and send
					// block above.
					LoginStageHolder.loginStage = LoginStage.AWAITING_RESPONSE;
				}
				if (LoginStageHolder.loginStage == LoginStage.AWAITING_RESPONSE) {
					// A missing stream is handled like a timeout or I/O error, through
					// resetLoginState.
					if (client.connection.getStream((byte) -32) == null) {
						ScreenMode.resetLoginState(-1300715224);
					} else if (client.connection.getStream((byte) -68).hasBytesAvailable(1, 1862460402)) {
						client.connection.getStream((byte) -6).readIntoBuffer(client.connection.inBuffer.data, 0, 1, 809401354);
						// Reads the single reply byte as 0..255 and looks up the ClientMode with
						// that id in the list from getAllRegions.
						clientMode = (ClientMode) SlotKind.findById(ServerEnvironment.getAllRegions((byte) 7), client.connection.inBuffer.data[0] & 255, 195343488);
						// Only modeTwo continues into the game; any other value, including a
						// failed lookup, takes the else branch.
						if (ClientMode.modeTwo == clientMode) {
							client.connection.cipher = new IsaacCipher(seedKeys);
							// the incoming cipher is seeded with the session keys offset by 50
							int[] inKeys = new int[4];
							// Each incoming seed is the matching session key plus 50. For example,
							// keys {5, 6, 7, 8} give inbound seeds {55, 56, 57, 58}, while the
							// outgoing cipher uses the keys unchanged.
							for (int i = 0; i < 4; ++i) {
								inKeys[i] = seedKeys[i] + 50;
							}
							client.connection.inCipher = new IsaacCipher(inKeys);
							new IsaacCipher(inKeys);
							// The input buffer must hold the inbound cipher before readLoginReply
							// and any later reads.
							client.connection.inBuffer.setCipher(client.connection.inCipher, -343867172);
							// Reads the rest of the reply and switches the game state to 1.
							readLoginReply();
							// Clears the queue, the input position and the recent-packet history
							// so in-game traffic starts from an empty record.
							client.connection.discardQueue(-242784440);
							client.connection.inBuffer.position = 0;
							client.connection.lastPacket = null;
							client.connection.secondLastPacket = null;
							client.connection.thirdLastPacket = null;
							client.connection.packetCount = 0;
						} else {
							// Any reply other than SUCCESS drops the connection and goes back to the
							// login screen. clientMode still holds the reply for getLoginResult.
							client.connection.close(886139060);
							ConfigLoader.setGameState(10, 0);
						}
						// Both outcomes end the exchange: the current packet is cleared and the
						// stage nulled, so isLoginInProgress turns false.
						client.connection.currentPacket = null;
						LoginStageHolder.loginStage = null;
					}
				}
			} catch (IOException ex) {
				// Any I/O failure while connecting, sending or reading goes to the same reset as a
				// timeout.
				ScreenMode.resetLoginState(-1300715224);
			}
		}
	}

	/**
	 * Same text request layout as sendNameRequest.
	 */
	public static void sendIgnoreRequest(String text) {
		if (1342406391 * client.gameState == 15) {
			OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.TEXT_REQUEST, client.connection.cipher, 2060502907);
			packet.buffer.writeShort(0, -867450201);
			int start = -463893485 * packet.buffer.position;
			packet.buffer.writeString(text, (byte) 39);
			packet.buffer.position += 1586811581;
			packet.buffer.xteaEncrypt(seedKeys, start, packet.buffer.position * -463893485, (byte) -1);
			packet.buffer.writeSizeShort(-463893485 * packet.buffer.position - start, 2070237659);
			client.connection.addPacketLast(packet, -1931268540);
			ColorFilterConfig.displayMode = ValueKind.DEFAULT;
		}
	}

	/**
	 * Builds and sends exactly the same pair request as sendPairRequest.
	 */
	public static void sendPairRequestB(String firstSecret, String secondSecret, int mode, boolean active) {
		if (15 == 1342406391 * client.gameState) {
			OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.PAIR_REQUEST, client.connection.cipher, 934275153);
			packet.buffer.writeShort(0, 1833205247);
			int start = -463893485 * packet.buffer.position;
			packet.buffer.writeString(firstSecret, (byte) 121);
			packet.buffer.writeString(secondSecret, (byte) 28);
			packet.buffer.writeByte(mode, -1710080621);
			packet.buffer.writeByte(active ? 1 : 0, -444064595);
			packet.buffer.position += 1586811581;
			packet.buffer.xteaEncrypt(seedKeys, start, packet.buffer.position * -463893485, (byte) 88);
			packet.buffer.writeSizeShort(packet.buffer.position * -463893485 - start, 1503380758);
			client.connection.addPacketLast(packet, -2007528356);
			if (mode < 13) {
				client.loginReset = true;
				ClientState.enterState(408975318);
			}
			StatusHolder.loginStatus = LoginHelper.IDLE;
		}
	}

	/**
	 * Same check and transition as handleIdleLogin.
	 */
	public static void handleIdleLoginAlt() {
		if (1342406391 * client.gameState == 10 && !AppFlags.isBusy(1866660720) && !NpcDefinition.isLoaded(-899461138)) {
			ConfigLoader.setGameState(13, 1711785552);
		}
	}

	/**
	 * Same pair request again; the explicit return changes nothing.
	 */
	public static void sendPairRequestC(String firstSecret, String secondSecret, int mode, boolean active) {
		if (15 == 1342406391 * client.gameState) {
			OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.PAIR_REQUEST, client.connection.cipher, 90407722);
			packet.buffer.writeShort(0, 316382501);
			int start = -463893485 * packet.buffer.position;
			packet.buffer.writeString(firstSecret, (byte) 21);
			packet.buffer.writeString(secondSecret, (byte) 17);
			packet.buffer.writeByte(mode, -535485617);
			packet.buffer.writeByte(active ? 1 : 0, -693220657);
			packet.buffer.position += 1586811581;
			packet.buffer.xteaEncrypt(seedKeys, start, packet.buffer.position * -463893485, (byte) -81);
			packet.buffer.writeSizeShort(packet.buffer.position * -463893485 - start, 1108283399);
			client.connection.addPacketLast(packet, -1997326985);
			if (mode < 13) {
				client.loginReset = true;
				ClientState.enterState(1739009546);
			}
			StatusHolder.loginStatus = LoginHelper.IDLE;
			return;
		}

	}

	/**
	 * What follows a successful reply byte: a length byte, then the staff level and the local
	 * player's index. The client then is in the game (state 1), where its queued packets are
	 * flushed and keep-alives sent each tick.
	 */
	static void readLoginReply() throws IOException {
		NetworkConnection connection = client.connection;
		// Blocks until the length byte is read; unlike the reply byte, there is no availability
		// check here.
		connection.getStream((byte) 0).readIntoBuffer(connection.inBuffer.data, 0, 1, 0);
		int length = connection.inBuffer.data[0] & 255;
		// Reads that many bytes into the start of the same array, overwriting the length byte.
		connection.getStream((byte) 0).readIntoBuffer(connection.inBuffer.data, 0, length, 0);
		// Resets the position so the fields are read from the start of the payload.
		connection.inBuffer.position = 0;
		// The first payload byte is the staff level, followed by an unsigned short for the local
		// player index.
		client.staffLevel = connection.inBuffer.readUnsignedByte((byte) 0) * 103649009;
		client.localPlayerIndex = connection.inBuffer.readUnsignedShort(0) * 947888971;
		ConfigLoader.setGameState(1, 0);
	}

	/** Forgets the last login's result and retries, so a new login starts clean (instruction 17). */
	static void flushLoginState() {
		// Does nothing while an exchange is running, so it cannot wipe the state of an attempt in
		// progress.
		if (LoginStageHolder.loginStage == null) {
			clientMode = null;
			retryCount = 0;
			loginTicks = 0;
			StatusHolder.loginStatus = LoginHelper.IDLE;
		}
	}

	/**
	 * True from the moment a stage is set until the reply is handled or retries give up.
	 */
	static boolean isLoginInProgress() {
		if (LoginStageHolder.loginStage != null) {
			return true;
		}
		return false;
	}

	/**
	 * Sends a one-byte request in game state 15 with no size field or encryption; only the low
	 * byte of value is meaningful in a byte field.
	 */
	public static void sendIntRequest(int value) {
		if (1342406391 * client.gameState == 15) {
			OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.INT_REQUEST, client.connection.cipher, 1298146851);
			packet.buffer.writeByte(value, -542700362);
			client.connection.addPacketLast(packet, -2006207639);
		}
	}

	/**
	 * Never returns null: UNKNOWN (modeMinusOne) stands in until a reply byte has been read.
	 */
	public static ClientMode getLoginResult() {
		// clientMode is null between the start of an exchange and its reply byte, and before any
		// login.
		if (clientMode == null) {
			return ClientMode.modeMinusOne;
		}
		return clientMode;
	}

	/**
	 * Identical to getLoginResult.
	 */
	public static ClientMode getLoginResultCopy() {
		if (clientMode == null) {
			return ClientMode.modeMinusOne;
		}
		return clientMode;
	}

	/**
	 * Same effect as setPendingStatus.
	 */
	static void setPendingStatusAlt(LoginHelper loginHelper) {
		StatusHolder.loginStatus = loginHelper;
	}

	/**
	 * Same text request layout as sendNameRequest.
	 */
	public static void sendChatRequest(String text) {
		if (1342406391 * client.gameState == 15) {
			OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.TEXT_REQUEST, client.connection.cipher, 1749696332);
			packet.buffer.writeShort(0, 488572194);
			int start = -463893485 * packet.buffer.position;
			packet.buffer.writeString(text, (byte) 7);
			packet.buffer.position += 1586811581;
			packet.buffer.xteaEncrypt(seedKeys, start, packet.buffer.position * -463893485, (byte) -54);
			packet.buffer.writeSizeShort(-463893485 * packet.buffer.position - start, 1815247849);
			client.connection.addPacketLast(packet, -1992928374);
			ColorFilterConfig.displayMode = ValueKind.DEFAULT;
		}
	}

	/**
	 * The same stage machine as updateLoginState, but without the state-10 input pass or the state
	 * 16/17 start. It only advances an exchange that something else has already started.
	 */
	static void updateLoginStateAlt() {
		if (LoginStageHolder.loginStage != null) {
			try {
				int timeout;
				if (-955885455 * retryCount == 0) {
					timeout = 250;
				} else {
					timeout = 2000;
				}
				loginTicks += 886022865;
				if (loginTicks * -230820303 > timeout) {
					ScreenMode.resetLoginState(-1300715224);
				}
				if (LoginStageHolder.loginStage == LoginStage.SENDING_LOGIN) {
					client.connection.attach(ChooserFileFilter.openSocket(client.gameServer.openSocket(1533701721), 15000, -1840772096), client.gameServer.host, -2119782931);
					client.connection.discardQueue(2039148234);
					OutgoingPacket packet = OutgoingPacket.createUnsizedBuffer();
					packet.buffer.writeByte(1213683445 * OpcodeType.opcode16.opcode, -762858312);
					packet.buffer.writeShort(0, -944113605);
					int lengthStart = -463893485 * packet.buffer.position;
					packet.buffer.writeShort(728, 557362486);
					packet.buffer.writeShort(1, 304572227);
					seedKeys = LocationDefinition.buildLoginPacket(packet, -166265282);
					int encryptStart = packet.buffer.position * -463893485;
					packet.buffer.writeString(client.sessionToken, (byte) 87);
					packet.buffer.writeShort(client.clientBuild * 845251061, -1404353812);
					packet.buffer.writeLong(client.sessionId * 5353397914186190027L);
					packet.buffer.writeString(AlphaRectRenderer.platformTag, (byte) 89);
					packet.buffer.writeByte(IcmpHolder.language.getIdAt(1730559915), -872476402);
					packet.buffer.writeByte(-1800331925 * client.gameInfo.gameId, -1237747643);
					ClientSettings.writeSettings(packet.buffer, (byte) -30);
					String name = client.userName;
					packet.buffer.writeByte(name == null ? 0 : 1, -370325075);
					if (name != null) {
						packet.buffer.writeString(name, (byte) 103);
					}
					ObjectCache.cacheEntry.encodeTo(packet.buffer, 2130415109);
					packet.buffer.position += 1586811581;
					packet.buffer.xteaEncrypt(seedKeys, encryptStart, packet.buffer.position * -463893485, (byte) -54);
					packet.buffer.writeSizeShort(-463893485 * packet.buffer.position - lengthStart, 989140640);
					client.connection.addPacketLast(packet, -2016817228);
					client.connection.flushPackets(-2125106170);
					LoginStageHolder.loginStage = LoginStage.AWAITING_RESPONSE;
				}
				if (LoginStageHolder.loginStage == LoginStage.AWAITING_RESPONSE) {
					if (client.connection.getStream((byte) -95) == null) {
						ScreenMode.resetLoginState(-1300715224);
					} else if (client.connection.getStream((byte) -52).hasBytesAvailable(1, 2029186527)) {
						client.connection.getStream((byte) -102).readIntoBuffer(client.connection.inBuffer.data, 0, 1, 809401354);
						clientMode = (ClientMode) SlotKind.findById(ServerEnvironment.getAllRegions((byte) 55), client.connection.inBuffer.data[0] & 255, 1375982573);
						if (ClientMode.modeTwo == clientMode) {
							client.connection.cipher = new IsaacCipher(seedKeys);
							// the incoming cipher is seeded with the session keys offset by 50
							int[] inKeys = new int[4];
							for (int i = 0; i < 4; ++i) {
								inKeys[i] = seedKeys[i] + 50;
							}
							client.connection.inCipher = new IsaacCipher(inKeys);
							new IsaacCipher(inKeys);
							client.connection.inBuffer.setCipher(client.connection.inCipher, 2120363823);
							readLoginReply();
							client.connection.discardQueue(-717203471);
							client.connection.inBuffer.position = 0;
							client.connection.lastPacket = null;
							client.connection.secondLastPacket = null;
							client.connection.thirdLastPacket = null;
							client.connection.packetCount = 0;
						} else {
							client.connection.close(1592313281);
							ConfigLoader.setGameState(10, 0);
						}
						client.connection.currentPacket = null;
						LoginStageHolder.loginStage = null;
					}
				}
			} catch (IOException ex) {
				ScreenMode.resetLoginState(-1300715224);
			}
		}
	}

	/**
	 * Sets the display mode directly; the text request senders put it back to DEFAULT after each
	 * send.
	 */
	static void setDisplayMode(ValueKind mode) {
		ColorFilterConfig.displayMode = mode;
	}

	/**
	 * Same one-byte request as sendIntRequest.
	 */
	public static void sendIntRequestAlt(int value) {
		if (1342406391 * client.gameState == 15) {
			OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.INT_REQUEST, client.connection.cipher, 232935836);
			packet.buffer.writeByte(value, -1788270680);
			client.connection.addPacketLast(packet, -2070947028);
		}
	}

	/**
	 * Same block layout and RSA step as buildLoginBlock, with fresh keys on every call.
	 */
	static int[] buildLoginBlockA(OutgoingPacket loginPacket) {
		RSByteBuffer loginBuffer = new RSByteBuffer(518);
		int[] keys = new int[4];
		for (int i = 0; i < 4; ++i) {
			keys[i] = secureRandom.nextInt(99999999);
		}
		loginBuffer.writeByte(10, -1541480703);
		loginBuffer.writeInt(keys[0], 552364839);
		loginBuffer.writeInt(keys[1], 2037149589);
		loginBuffer.writeInt(keys[2], 2126800095);
		loginBuffer.writeInt(keys[3], 1140567769);
		for (int i = 0; i < 10; ++i) {
			loginBuffer.writeInt((int) (Math.random() * 9.9999999E7D), 1161561929);
		}
		loginBuffer.writeShort((int) (Math.random() * 9.9999999E7D), 920182782);
		loginBuffer.encryptRsa(RsaKeys.LOGIN_EXPONENT, RsaKeys.LOGIN_MODULUS, 1082933942);
		loginPacket.buffer.writeBytes(loginBuffer.data, 0, loginBuffer.position * -463893485, -958444347);
		return keys;
	}

	/**
	 * Same as buildLoginBlock.
	 */
	static int[] buildLoginBlockB(OutgoingPacket loginPacket) {
		RSByteBuffer loginBuffer = new RSByteBuffer(518);
		int[] keys = new int[4];
		for (int i = 0; i < 4; ++i) {
			keys[i] = secureRandom.nextInt(99999999);
		}
		loginBuffer.writeByte(10, -322381139);
		loginBuffer.writeInt(keys[0], -35183997);
		loginBuffer.writeInt(keys[1], 829237041);
		loginBuffer.writeInt(keys[2], 2008637184);
		loginBuffer.writeInt(keys[3], 1416643013);
		for (int i = 0; i < 10; ++i) {
			loginBuffer.writeInt((int) (Math.random() * 9.9999999E7D), 1206798287);
		}
		loginBuffer.writeShort((int) (Math.random() * 9.9999999E7D), 1138306152);
		loginBuffer.encryptRsa(RsaKeys.LOGIN_EXPONENT, RsaKeys.LOGIN_MODULUS, 1088598231);
		loginPacket.buffer.writeBytes(loginBuffer.data, 0, loginBuffer.position * -463893485, -1224225999);
		return keys;
	}

	/**
	 * Closes the connection before deciding, so each attempt reconnects from scratch in
	 * SENDING_LOGIN.
	 */
	static void advanceLoginRetry() {
		client.connection.close(1256388858);
		// While fewer than two retries have happened, it resets the server endpoint and tick
		// count, counts the retry and goes back to sending. The next pass then also uses the
		// longer timeout.
		if (-955885455 * retryCount < 2) {
			client.gameServer.reset(63006737);
			loginTicks = 0;
			retryCount += 370829457;
			LoginStageHolder.loginStage = LoginStage.SENDING_LOGIN;
		} else {
			// Out of retries: it ends the exchange, records modeMinusThree for getLoginResult and
			// returns to the login screen.
			LoginStageHolder.loginStage = null;
			clientMode = ClientMode.modeMinusThree;
			ConfigLoader.setGameState(10, -150265800);
		}
	}

	/**
	 * Draws a dropdown menu in three passes: hover highlights, then frames, then row text, so
	 * labels sit over the fills. It uses either a flat list or grouped entries with an optional
	 * open submenu. The dummy parameter is not read.
	 */
	static void drawDropdownList(Renderer renderer, int dummy) {
		int menuX = -1709647679 * MenuPosition.menuX;
		int menuY = CameraState.menuY * -1924646847;
		int menuWidth = -340327661 * ViewportSize.menuWidth;
		// Height passed to the flat-list text pass; it is three less than the stored menu height.
		int innerHeight = AbstractRenderer.menuHeight * 184956947 - 3;
		int titleHeight = 20;
		// If the primary font or its context is missing, it tries to load both from the cache
		// first.
		if (HuffmanCodec.primaryFont == null || OverlayObject.primaryContext == null) {
			HuffmanCodec.primaryFont = (TextRenderer) ChatManager.loadingCache.getObject(client.fontSource, SharedCounterHolder.sharedCounter * 354715855, true, true, -567362137);
			OverlayObject.primaryContext = ChatManager.loadingCache.getInfoWithSlot(client.fontSource, 354715855 * SharedCounterHolder.sharedCounter, 854990243);
			// When the load succeeds, this frame only resets state and recentres: centerX is menuX
			// plus half the width, clamped between 0 and canvas width minus menu width. For
			// example, menuX 700, width 200 and canvas 765 give 800, which is pulled back to 565.
			// Nothing is drawn before the return.
			if (HuffmanCodec.primaryFont != null && OverlayObject.primaryContext != null) {
				ResetHandler.resetClientState(-1324196349);
				int centerX = menuWidth / 2 + menuX;
				if (centerX + menuWidth > 1267864297 * CanvasSize.canvasWidth) {
					centerX = 1267864297 * CanvasSize.canvasWidth - menuWidth;
				}
				if (centerX < 0) {
					centerX = 0;
				}
				EffectStateA.setScrollPosition(centerX, -1924646847 * CameraState.menuY, 245530175);
				return;
			}
		}
		// If loading failed, the fallback font is used and the menu is still drawn this frame.
		TextRenderer font = HuffmanCodec.primaryFont != null && OverlayObject.primaryContext != null ? HuffmanCodec.primaryFont : BodyModelD.fallbackFont;
		RenderContext context = ResourceCache.selectActiveBuffer((byte) 33);
		ConditionContext.drawWidget(renderer, MenuPosition.menuX * -1709647679, -1924646847 * CameraState.menuY, ViewportSize.menuWidth * -340327661, 184956947 * AbstractRenderer.menuHeight, titleHeight, font, context, FontLoader.menuTitle.lookup(IcmpHolder.language, -588802873), -125973709);
		// Highlight opacity is 255 minus both fade amounts, floored at 0.
		int alpha = 255 - FadeState.alpha * -1816057763 - CameraState.fadeAmount * 763695269;
		if (alpha < 0) {
			alpha = 0;
		}
		// Mouse position is read once from a snapshot, so every hover test in this frame uses the
		// same point.
		int mouseX = client.mouse.getSnapshotXOf(20233829);
		int mouseY = client.mouse.getSnapshotYOf(898191648);
		if (!CameraState.useSortedList) {
			int row = 0;
			for (ListEntry entry = (ListEntry) CameraState.menuList.first((byte) 102); entry != null; entry = (ListEntry) CameraState.menuList.next((byte) 45)) {
				// Flat-list rows are placed from the bottom up. With menuCount 3, the first entry
				// (row 0) is offset by 2 row heights and the last by 0.
				int rowY = 1 + (titleHeight + menuY + 498122247 * context.ascent) + (CameraState.menuCount * 1213365523 - 1 - row) * (CameraState.rowHeight * 231873195);
				// A row is highlighted when the mouse is strictly inside the menu's x range and
				// between one pixel above the text top and the descent line. The entry must also
				// be visible.
				if (mouseX > -1709647679 * MenuPosition.menuX && mouseX < -1709647679 * MenuPosition.menuX + ViewportSize.menuWidth * -340327661 && mouseY > rowY - 498122247 * context.ascent - 1 && mouseY < rowY + context.descent * -1087403881 && entry.visible) {
					// The fill colour combines the alpha in the top byte with a colour taken from
					// the cycle counter.
					renderer.B(-1709647679 * MenuPosition.menuX, rowY - context.ascent * 498122247, ViewportSize.menuWidth * -340327661, CameraState.rowHeight * 231873195, alpha << 24 | -1508064631 * RegionOriginSub.cycleCounter, 1);
				}
				row++;
			}
		} else {
			int row = 0;
			// Grouped rows run top-down in list order.
			for (EntryGroup group = (EntryGroup) CameraState.entryGroups.first((byte) 0); group != null; group = (EntryGroup) CameraState.entryGroups.next(1252252020)) {
				int rowY = 1 + (menuY + titleHeight + context.ascent * 498122247) + row * (CameraState.rowHeight * 231873195);
				// A group highlights if it holds more than one entry, or if its only entry is
				// visible.
				if (mouseX > -1709647679 * MenuPosition.menuX && mouseX < -1709647679 * MenuPosition.menuX + -340327661 * ViewportSize.menuWidth && mouseY > rowY - context.ascent * 498122247 - 1 && mouseY < rowY + context.descent * -1087403881 && (group.size * -750488055 > 1 || ((ListEntry) group.entries.head.next).visible)) {
					renderer.B(-1709647679 * MenuPosition.menuX, rowY - context.ascent * 498122247, ViewportSize.menuWidth * -340327661, CameraState.rowHeight * 231873195, alpha << 24 | -1508064631 * RegionOriginSub.cycleCounter, 1);
				}
				row++;
			}
			// The open submenu gets its own widget, titled with the group's name, plus highlights
			// and a frame. All of this is drawn before the main frame.
			if (CameraState.selectedGroup != null) {
				ConditionContext.drawWidget(renderer, -2106890871 * WorldEntity.subMenuX, -619631993 * MenuOrigin.menuOriginY, ClientRuntimeException.subMenuWidth * 1515517317, -430856589 * VarpStore.pendingCount, titleHeight, font, context, CameraState.selectedGroup.name, -639870567);
				row = 0;
				for (ListEntry entry = (ListEntry) CameraState.selectedGroup.entries.first((byte) 0); entry != null; entry = (ListEntry) CameraState.selectedGroup.entries.nextCursorAndStep(-144726598)) {
					int rowY = 1 + (titleHeight + MenuOrigin.menuOriginY * -619631993 + context.ascent * 498122247) + row * (CameraState.rowHeight * 231873195);
					if (mouseX > -2106890871 * WorldEntity.subMenuX && mouseX < -2106890871 * WorldEntity.subMenuX + ClientRuntimeException.subMenuWidth * 1515517317 && mouseY > rowY - 498122247 * context.ascent - 1 && mouseY < context.descent * -1087403881 + rowY && entry.visible) {
						renderer.B(-2106890871 * WorldEntity.subMenuX, rowY - context.ascent * 498122247, ClientRuntimeException.subMenuWidth * 1515517317, CameraState.rowHeight * 231873195, alpha << 24 | -1508064631 * RegionOriginSub.cycleCounter, 1);
					}
					row++;
				}
				LastTime.drawFrame(renderer, WorldEntity.subMenuX * -2106890871, MenuOrigin.menuOriginY * -619631993, 1515517317 * ClientRuntimeException.subMenuWidth, VarpStore.pendingCount * -430856589, titleHeight, 417217716);
			}
		}
		LastTime.drawFrame(renderer, MenuPosition.menuX * -1709647679, CameraState.menuY * -1924646847, -340327661 * ViewportSize.menuWidth, AbstractRenderer.menuHeight * 184956947, titleHeight, -203578522);
		// The text pass repeats the same row placement as the highlight pass, so labels line up
		// with their fills.
		if (!CameraState.useSortedList) {
			int row = 0;
			for (ListEntry entry = (ListEntry) CameraState.menuList.first((byte) 121); entry != null; entry = (ListEntry) CameraState.menuList.next((byte) 18)) {
				int rowY = context.ascent * 498122247 + (titleHeight + menuY) + 1 + (CameraState.menuCount * 1213365523 - 1 - row) * (231873195 * CameraState.rowHeight);
				ScriptFlags.drawLabelledText(mouseX, mouseY, menuX, menuY, menuWidth, innerHeight, rowY, entry, font, context, RenderColors.colorA * 353930297 | 0xFF000000, 757517845 * ScriptStackOps.sharedCounter | 0xFF000000, (byte) 79);
				row++;
			}
		} else {
			int row = 0;
			for (EntryGroup group = (EntryGroup) CameraState.entryGroups.first((byte) 0); group != null; group = (EntryGroup) CameraState.entryGroups.next(880883350)) {
				int rowY = 1 + (context.ascent * 498122247 + (titleHeight + -1924646847 * CameraState.menuY)) + row * (CameraState.rowHeight * 231873195);
				// A group of one is drawn like a plain entry; larger groups are drawn as one
				// combined row.
				if (1 == group.size * -750488055) {
					ScriptFlags.drawLabelledText(mouseX, mouseY, -1709647679 * MenuPosition.menuX, CameraState.menuY * -1924646847, ViewportSize.menuWidth * -340327661, 184956947 * AbstractRenderer.menuHeight, rowY, (ListEntry) group.entries.head.next, font, context, RenderColors.colorA * 353930297 | 0xFF000000, 757517845 * ScriptStackOps.sharedCounter | 0xFF000000, (byte) 125);
				} else {
					TextDrawer.drawRow(mouseX, mouseY, -1709647679 * MenuPosition.menuX, -1924646847 * CameraState.menuY, -340327661 * ViewportSize.menuWidth, 184956947 * AbstractRenderer.menuHeight, rowY, group, font, context, RenderColors.colorA * 353930297 | 0xFF000000, 757517845 * ScriptStackOps.sharedCounter | 0xFF000000, 2058166829);
				}
				row++;
			}
			// Submenu labels are drawn last, over everything else.
			if (CameraState.selectedGroup != null) {
				row = 0;
				for (ListEntry entry = (ListEntry) CameraState.selectedGroup.entries.first((byte) 0); entry != null; entry = (ListEntry) CameraState.selectedGroup.entries.nextCursorAndStep(874051848)) {
					int rowY = 1 + (titleHeight + MenuOrigin.menuOriginY * -619631993 + context.ascent * 498122247) + row * (CameraState.rowHeight * 231873195);
					ScriptFlags.drawLabelledText(mouseX, mouseY, WorldEntity.subMenuX * -2106890871, -619631993 * MenuOrigin.menuOriginY, ClientRuntimeException.subMenuWidth * 1515517317, VarpStore.pendingCount * -430856589, rowY, entry, font, context, RenderColors.colorA * 353930297 | 0xFF000000, 757517845 * ScriptStackOps.sharedCounter | 0xFF000000, (byte) 34);
					row++;
				}
			}
			return;
		}
	}

	static final void applyScrollClamp(LocationDefinition component, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Pops two values from the script's int stack: the lower slot is the new scrollX and the
		// next one is scrollY.
		stack.intStackPointer -= -1048179738;
		component.scrollX = -962749267 * stack.intStack[stack.intStackPointer * 857676603];
		// The upper clamp runs first and the lower one last. If the content is narrower than the
		// component, for example scrollWidth 100 with width 150, the limit is -50 and the value
		// ends at 0.
		if (721561381 * component.scrollX > component.scrollWidth * 994401973 - component.width * -712446247) {
			component.scrollX = component.scrollWidth * 1721257041 - component.width * 271230117;
		}
		if (component.scrollX * 721561381 < 0) {
			component.scrollX = 0;
		}
		component.scrollY = stack.intStack[857676603 * stack.intStackPointer + 1] * 1414572661;
		// The same clamp applies vertically: scrollY ends between 0 and scrollHeight minus height,
		// and is 0 whenever the content is shorter.
		if (component.scrollY * -701213219 > component.scrollHeight * -114950703 - -1603618007 * component.height) {
			component.scrollY = -29767035 * component.scrollHeight - 568378301 * component.height;
		}
		if (component.scrollY * -701213219 < 0) {
			component.scrollY = 0;
		}
		// After clamping, the component is passed to RequestQueue.markVisible.
		RequestQueue.markVisible(component, 1465104083);
		// It calls ScriptFlags.playSoundEffect with the component id only when the hash reads -1
		// and the entries are not sealed.
		if (471193083 * component.hash == -1 && !entries.sealed) {
			ScriptFlags.playSoundEffect(1348581957 * component.id, 65280);
		}
	}
}
