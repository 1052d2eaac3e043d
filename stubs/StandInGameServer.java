/*
 * Stand-in game server: takes the client's login and plays a plain session with it. Written from
 * the client's side of the protocol (LoginManager2.updateLoginState and readLoginReply): it reads
 * the login packet, deciphers its RSA block with the stand-in's private key and its XTEA block with
 * the keys found there, and answers success for any name with a password, or the refusal for a
 * wrong password (the first password a name uses in a run is kept). The session then runs on the
 * client's own packet tables, PacketBuffer and IsaacCipher: every packet the client sends is
 * logged by its name, keep-alives are answered with a ping. Each connection runs on its own
 * thread, so several players can be logged in at once; those logged in are kept by name.
 * Chat: public chat is echoed to every session, each session keeps its friends and ignore lists
 * (answered with the list packets and the friends' status), a private message goes to the named
 * session, and a clan join answers with the channel and the sessions in it.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class StandInGameServer {
	private final ServerSocket socket;
	private final BigInteger modulus;
	private final BigInteger privateExponent;
	/** The password each name first logged in with in this run. */
	private final Map<String, String> passwords = new ConcurrentHashMap<>();
	/** The sessions logged in now, by name. */
	final Map<String, Session> online = new ConcurrentHashMap<>();
	/** The player index handed to the next login. */
	private final AtomicInteger nextPlayerIndex = new AtomicInteger(1);
	/** The client's packet types by opcode, under their names. */
	private final Map<Integer, PacketType> clientPackets = new HashMap<>();
	private final Map<PacketType, String> clientPacketNames = new HashMap<>();

	StandInGameServer(ServerSocket socket, BigInteger modulus, BigInteger privateExponent) {
		this.socket = socket;
		this.modulus = modulus;
		this.privateExponent = privateExponent;
		listClientPackets(PacketType.class);
		listClientPackets(OutgoingPacketType.class);
	}

	void start() {
		Thread acceptor = new Thread(() -> {
			while (!socket.isClosed()) {
				try {
					Socket client = socket.accept();
					Thread session = new Thread(() -> serve(client), "stand-in game session");
					session.setDaemon(true);
					session.start();
				} catch (IOException exception) {
					return;
				}
			}
		}, "stand-in game server");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** The packet types the client sends, read the way the client reads their code and size. */
	private void listClientPackets(Class<?> table) {
		for (Field field : table.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) || !PacketType.class.isAssignableFrom(field.getType()))
				continue;
			try {
				field.setAccessible(true);
				PacketType type = (PacketType) field.get(null);
				// A type under several names keeps the first one that isn't a bare number.
				if (type != null && (!clientPacketNames.containsKey(type) || clientPacketNames.get(type).startsWith("PACKET_"))) {
					clientPackets.put(opcodeOf(type), type);
					clientPacketNames.put(type, field.getName());
				}
			} catch (IllegalAccessException exception) {
				throw new IllegalStateException(exception);
			}
		}
	}

	static int opcodeOf(PacketType type) {
		return type.code * 1721577241;
	}

	static int sizeOf(PacketType type) {
		return -1936855447 * type.flags * -1725243859;
	}

	private void serve(Socket client) {
		try (Socket connection = client) {
			connection.setSoTimeout(0);
			DataInputStream in = new DataInputStream(connection.getInputStream());
			OutputStream out = connection.getOutputStream();
			Login login = readLogin(in);
			if (login == null)
				return;
			if (login.name.isEmpty() || login.password.isEmpty() || !passwords.computeIfAbsent(login.name, name -> login.password).equals(login.password)) {
				StandInServer.log("login refused: " + login.name);
				out.write(ClientMode.modeThree.getId());
				out.flush();
				return;
			}
			int[] outKeys = new int[4];
			for (int i = 0; i < 4; i++)
				outKeys[i] = login.keys[i] + 50;
			Session session = new Session(in, out, new IsaacCipher(login.keys.clone()), new IsaacCipher(outKeys));
			session.name = login.name;
			session.playerIndex = nextPlayerIndex.getAndIncrement();
			StandInServer.log("login: " + login.name + ", player " + session.playerIndex);
			online.put(login.name, session);
			try {
				sendLoginReply(session, session.playerIndex);
				enterGame(session);
				run(session);
			} finally {
				online.remove(login.name, session);
				StandInServer.log("logged out: " + login.name);
			}
		} catch (IOException exception) {
			StandInServer.log("game session ended: " + exception.getMessage());
		}
	}

	/** The name, password and keys of a login. */
	static final class Login {
		String name = "";
		String password = "";
		int[] keys = new int[4];
	}

	/**
	 * The login packet: its opcode, a length short, the build and sub-build shorts, the RSA block
	 * (byte 10, the four keys), then the XTEA block: session token, build, session id, platform
	 * tag, language, game, the settings, the name after its presence byte, the password.
	 */
	private Login readLogin(DataInputStream in) throws IOException {
		int opcode = in.readUnsignedByte();
		if (opcode != OpcodeType.opcode16.opcode * 1213683445) {
			StandInServer.log("not a login: " + opcode);
			return null;
		}
		byte[] block = new byte[in.readUnsignedShort()];
		in.readFully(block);
		PacketBuffer buffer = new PacketBuffer(block.length);
		System.arraycopy(block, 0, buffer.data, 0, block.length);
		buffer.readUnsignedShort(0);
		buffer.readUnsignedShort(0);
		byte[] rsa = new byte[buffer.readUnsignedByte((byte) 0)];
		buffer.readBytes(rsa, 0, rsa.length, (byte) 0);
		RSByteBuffer keyBlock = new RSByteBuffer(new BigInteger(rsa).modPow(privateExponent, modulus).toByteArray());
		Login login = new Login();
		if (keyBlock.readUnsignedByte((byte) 0) != 10) {
			StandInServer.log("login with a bad RSA block");
			return null;
		}
		for (int i = 0; i < 4; i++)
			login.keys[i] = keyBlock.readInt(0);
		int start = buffer.position * -463893485;
		buffer.applyXor(login.keys, start, block.length, 0);
		buffer.readString(0);
		buffer.readUnsignedShort(0);
		buffer.readLong(0);
		buffer.readString(0);
		buffer.readUnsignedByte((byte) 0);
		buffer.readUnsignedByte((byte) 0);
		int settingsLength = buffer.readUnsignedByte((byte) 0);
		buffer.position += -1614012901 * settingsLength;
		if (buffer.readUnsignedByte((byte) 0) == 1)
			login.name = buffer.readString(0);
		login.password = buffer.readString(0);
		return login;
	}

	/** Success, then a length byte, the staff level and the player's index (LoginManager2.readLoginReply). */
	private void sendLoginReply(Session session, int playerIndex) throws IOException {
		RSByteBuffer reply = new RSByteBuffer(8);
		reply.writeByte(ClientMode.modeTwo.getId(), 0);
		reply.writeByte(3, 0);
		reply.writeByte(0, 0);
		reply.writeShort(playerIndex, 0);
		session.out.write(reply.data, 0, reply.position * -463893485);
		session.out.flush();
	}

	/** What the server sends once the player is in the game; one method a thing sent. */
	private void enterGame(Session session) throws IOException {
	}

	/** Asks the client for a ping reply: two ints it sends back. */
	private void sendPing(Session session) throws IOException {
		PacketBuffer buffer = session.begin(IncomingPacket.PING_REQUEST);
		buffer.writeInt(session.pings++, 0);
		buffer.writeInt((int) System.currentTimeMillis(), 0);
		session.send(IncomingPacket.PING_REQUEST, buffer);
	}

	/** Reads the client's packets, logs each by name and answers keep-alives with a ping. */
	private void run(Session session) throws IOException {
		PacketBuffer header = new PacketBuffer(2);
		header.setCipher(session.inCipher, 0);
		while (true) {
			header.position = 0;
			header.data[0] = session.in.readByte();
			if (header.hasExtendedOpcode(0))
				header.data[1] = session.in.readByte();
			int opcode = header.readOpcode(0);
			PacketType type = clientPackets.get(opcode);
			if (type == null)
				throw new IOException("unknown client packet " + opcode);
			int size = sizeOf(type);
			if (size == -1)
				size = session.in.readUnsignedByte();
			else if (size == -2)
				size = session.in.readUnsignedShort();
			byte[] payload = new byte[size];
			session.in.readFully(payload);
			StandInServer.log(session.name + ": client packet " + clientPacketNames.get(type) + " (" + size + " bytes)");
			answer(session, type, payload);
		}
	}

	/** What the server does with each packet it reads: one call a thing answered. */
	private void answer(Session session, PacketType type, byte[] payload) throws IOException {
		if (type == PacketType.keepAlive)
			sendPing(session);
		answerMenuAction(session, type, payload);
		answerChat(session, type, payload);
	}

	/** The NPC option packets (options 1 to 5, then examine), by the option they stand for. */
	private static final OutgoingPacketType[] NPC_ACTIONS = {OutgoingPacketType.ACTION_9, OutgoingPacketType.ACTION_10,
			OutgoingPacketType.ACTION_11, OutgoingPacketType.ACTION_12, OutgoingPacketType.ACTION_13, OutgoingPacketType.ACTION_1003};
	/** The location option packets (options 1 to 5, then examine). */
	private static final OutgoingPacketType[] LOC_ACTIONS = {OutgoingPacketType.ACTION_3, OutgoingPacketType.ACTION_4,
			OutgoingPacketType.ACTION_5, OutgoingPacketType.ACTION_6, OutgoingPacketType.ACTION_1001, OutgoingPacketType.ACTION_1002};

	/**
	 * A menu action on an NPC (its index after the control byte) or a location (its id, the last
	 * int) is answered with a game message naming the action; an Examine with the examine text.
	 */
	private void answerMenuAction(Session session, PacketType type, byte[] payload) throws IOException {
		String message = null;
		for (int option = 0; option < 6 && message == null; option++) {
			if (type == NPC_ACTIONS[option] && payload.length >= 3) {
				int index = (payload[1] & 0xff) << 8 | payload[2] & 0xff;
				message = option == 5 ? "It's NPC " + index + ", standing in for a person." : "You chose option " + (option + 1) + " on NPC " + index + ".";
			} else if (type == LOC_ACTIONS[option] && payload.length >= 4) {
				RSByteBuffer id = new RSByteBuffer(Arrays.copyOfRange(payload, payload.length - 4, payload.length));
				int loc = id.readInt(0);
				message = option == 5 ? "It's location " + loc + ", standing in for a thing." : "You chose option " + (option + 1) + " on location " + loc + ".";
			}
		}
		if (message == null)
			return;
		StandInServer.log("game message: " + message);
		PacketBuffer buffer = session.begin(IncomingPacket.CC_FORWARD);
		// Type 0 (a game message) as a one-byte smart, no flags, no name.
		buffer.writeByte(0, 0);
		buffer.writeInt(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeString(message, 0);
		session.send(IncomingPacket.CC_FORWARD, buffer);
	}

	/** The id of the next private message. */
	private final AtomicInteger nextMessageId = new AtomicInteger(1);

	/** Answers the chat and social packets; the first packet of a session loads its friend list. */
	private void answerChat(Session session, PacketType type, byte[] payload) throws IOException {
		if (!session.listsSent) {
			session.listsSent = true;
			sendFriends(session, session.friends);
		}
		RSByteBuffer buffer = new RSByteBuffer(payload);
		if (type == OutgoingPacketType.publicChat)
			echoPublicChat(session, payload);
		else if (type == OutgoingPacketType.NAMED_STRING)
			deliverPrivateMessage(session, buffer.readString(0), buffer, payload.length);
		else if (type == PacketType.addFriend)
			addFriend(session, buffer.readString(0));
		else if (type == PacketType.nameRemove)
			session.friends.removeIf(buffer.readString(0)::equalsIgnoreCase);
		else if (type == PacketType.addFriendPacket)
			addIgnore(session, buffer.readString(0), buffer.readUnsignedByte((byte) 0) == 1);
		else if (type == PacketType.REMOVE_FRIEND)
			session.ignores.removeIf(buffer.readString(0)::equalsIgnoreCase);
		else if (type == PacketType.SEND_NAME)
			joinChannel(session, buffer.readString(0));
	}

	/** The session logged in under the name, in any case. */
	private Session onlineAs(String name) {
		for (Session session : online.values())
			if (session.name.equalsIgnoreCase(name))
				return session;
		return null;
	}

	/** Public chat (colour, effect, coded text) to every session, as said by the speaker's player. */
	private void echoPublicChat(Session speaker, byte[] payload) throws IOException {
		for (Session session : online.values()) {
			synchronized (session) {
				PacketBuffer buffer = session.begin(IncomingPacket.PUBLIC_CHAT);
				buffer.writeShort(speaker.playerIndex, 0);
				buffer.writeShort((payload[0] & 0xff) << 8 | payload[1] & 0xff, 0);
				buffer.writeByte(0, 0);
				buffer.writeBytes(payload, 2, payload.length - 2, 0);
				session.send(IncomingPacket.PUBLIC_CHAT, buffer);
			}
		}
	}

	/** The named session gets the coded text from the sender, who gets it back as sent to that name. */
	private void deliverPrivateMessage(Session sender, String name, RSByteBuffer text, int end) throws IOException {
		int start = text.position * -463893485;
		Session target = onlineAs(name);
		if (target == null || target.ignores.stream().anyMatch(sender.name::equalsIgnoreCase))
			return;
		synchronized (target) {
			PacketBuffer buffer = target.begin(IncomingPacket.FRIENDCHAT_FORWARD_SITE);
			buffer.writeByte(0, 0);
			buffer.writeString(sender.name, 0);
			buffer.writeShort(0, 0);
			buffer.writeMedium(nextMessageId.getAndIncrement(), 0);
			buffer.writeByte(0, 0);
			buffer.writeBytes(text.data, start, end - start, 0);
			target.send(IncomingPacket.FRIENDCHAT_FORWARD_SITE, buffer);
		}
		synchronized (sender) {
			PacketBuffer buffer = sender.begin(IncomingPacket.CC_FORWARD_UNSITE);
			buffer.writeString(target.name, 0);
			buffer.writeBytes(text.data, start, end - start, 0);
			sender.send(IncomingPacket.CC_FORWARD_UNSITE, buffer);
		}
	}

	private void addFriend(Session session, String name) throws IOException {
		if (session.friends.stream().noneMatch(name::equalsIgnoreCase))
			session.friends.add(name);
		sendFriends(session, java.util.List.of(name));
	}

	/** Friend-list entries: no rename, the name, no previous name, world 1 when logged in (else 0), rank, not referred. */
	private void sendFriends(Session session, java.util.List<String> names) throws IOException {
		synchronized (session) {
			PacketBuffer buffer = session.begin(IncomingPacket.RESET_MINIMENU);
			for (String name : names) {
				Session friend = onlineAs(name);
				buffer.writeByte(0, 0);
				buffer.writeString(friend != null ? friend.name : name, 0);
				buffer.writeString("", 0);
				buffer.writeShort(friend != null ? 1 : 0, 0);
				buffer.writeByte(0, 0);
				buffer.writeByte(0, 0);
				if (friend != null) {
					buffer.writeString("World 1", 0);
					buffer.writeByte(0, 0);
					buffer.writeInt(0, 0);
				}
			}
			session.send(IncomingPacket.RESET_MINIMENU, buffer);
		}
	}

	/** An ignore-list entry: flags (bit 1 for this session only), the name, no previous name. */
	private void addIgnore(Session session, String name, boolean sessionOnly) throws IOException {
		if (session.ignores.stream().noneMatch(name::equalsIgnoreCase))
			session.ignores.add(name);
		synchronized (session) {
			PacketBuffer buffer = session.begin(IncomingPacket.EXECUTE_CLIENT_SCRIPT);
			buffer.writeByte(sessionOnly ? 2 : 0, 0);
			buffer.writeString(name, 0);
			buffer.writeString("", 0);
			session.send(IncomingPacket.EXECUTE_CLIENT_SCRIPT, buffer);
		}
	}

	/**
	 * Every session in the channel gets its name, the owner (the first member, base-37), the kick
	 * rank and the members with their world; an empty name leaves, and the leaver gets an empty
	 * packet.
	 */
	private void joinChannel(Session session, String channel) throws IOException {
		session.channel = channel.isEmpty() ? null : channel;
		java.util.List<Session> members = new java.util.ArrayList<>();
		for (Session other : online.values())
			if (other.channel != null && other.channel.equalsIgnoreCase(channel))
				members.add(other);
		if (session.channel == null)
			members.add(session);
		for (Session member : members) {
			synchronized (member) {
				PacketBuffer buffer = member.begin(IncomingPacket.CLAN_CHANNEL_FULL);
				if (member.channel != null) {
					buffer.writeString(channel, 0);
					buffer.writeByte(0, 0);
					buffer.writeLong(MenuOption.encodeNameToLong(members.get(0).name, (byte) 0));
					buffer.writeByte(0, 0);
					buffer.writeByte(members.size(), 0);
					for (Session other : members) {
						buffer.writeString(other.name, 0);
						buffer.writeByte(0, 0);
						buffer.writeShort(1, 0);
						buffer.writeByte(0, 0);
						buffer.writeString("World 1", 0);
					}
				}
				member.send(IncomingPacket.CLAN_CHANNEL_FULL, buffer);
			}
		}
	}

	/** One logged-in connection: its streams and the two ciphers. */
	static final class Session {
		final DataInputStream in;
		final OutputStream out;
		final IsaacCipher inCipher;
		final IsaacCipher outCipher;
		String name;
		int playerIndex;
		int pings;
		/** The friends and ignored names, the clan channel joined (null for none), and whether the lists were sent. */
		final java.util.List<String> friends = new java.util.concurrent.CopyOnWriteArrayList<>();
		final java.util.List<String> ignores = new java.util.concurrent.CopyOnWriteArrayList<>();
		String channel;
		boolean listsSent;
		/** Where the payload of the packet being built starts. */
		int payloadStart;

		Session(DataInputStream in, OutputStream out, IsaacCipher inCipher, IsaacCipher outCipher) {
			this.in = in;
			this.out = out;
			this.inCipher = inCipher;
			this.outCipher = outCipher;
		}

		/** A buffer with the packet's ciphered opcode and room for its length, if it has one. */
		PacketBuffer begin(IncomingPacket packet) {
			PacketBuffer buffer = new PacketBuffer(5000);
			buffer.setCipher(outCipher, 0);
			buffer.writeOpcode(packet.id * -1118130409, (byte) 0);
			int size = packet.size * -1479139199 * -1575287881;
			if (size == -1)
				buffer.writeByte(0, 0);
			else if (size == -2)
				buffer.writeShort(0, 0);
			payloadStart = buffer.position * -463893485;
			return buffer;
		}

		/** Fills in the length the packet's size type asks for and sends it. */
		void send(IncomingPacket packet, PacketBuffer buffer) throws IOException {
			int size = packet.size * -1479139199 * -1575287881;
			int length = buffer.position * -463893485 - payloadStart;
			if (size == -1)
				buffer.writeSizeByte(length, (byte) 0);
			else if (size == -2)
				buffer.writeSizeShort(length, 0);
			synchronized (this) {
				out.write(buffer.data, 0, buffer.position * -463893485);
				out.flush();
			}
		}
	}
}
