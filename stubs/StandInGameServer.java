/*
 * Stand-in game server: takes the client's login and plays a plain session with it. Written from
 * the client's side of the protocol (LoginManager2.updateLoginState and readLoginReply): it reads
 * the login packet, deciphers its RSA block with the stand-in's private key and its XTEA block with
 * the keys found there, and answers success for any name with a password, or the refusal for a
 * wrong password (the first password a name uses in a run is kept). The session then runs on the
 * client's own packet tables, PacketBuffer and IsaacCipher: every packet the client sends is
 * logged by its name, keep-alives are answered with a ping. Each connection runs on its own
 * thread, so several players can be logged in at once; those logged in are kept by name.
 * Chat: public chat is echoed to every session, each session keeps its friends (at first every
 * known account) and ignore lists (answered with the list packets and the friends' status), a
 * private message goes to the named session, and a clan join answers with the channel and the
 * sessions in it.
 * After login it sends the world list (two worlds, both this server) and a reflection check, whose
 * reply it logs as decoded; console commands are answered with a console line, and some act: hop
 * to the second world, log out, open a web page, ping, run a command on the client.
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
		// Staff level 2 for every login: the console sends its unknown commands here.
		reply.writeByte(2, 0);
		reply.writeShort(playerIndex, 0);
		session.out.write(reply.data, 0, reply.position * -463893485);
		session.out.flush();
	}

	/** What the server sends once the player is in the game; one method a thing sent. */
	private void enterGame(Session session) throws IOException {
		sendWorldList(session);
		sendReflectionCheck(session);
		playSong(session, 0, 255);
		sendRegion(session);
		sendZoneUpdate(session);
		openGameInterface(session);
		openChatInterfaces(session);
		openWorldList(session);
		startActors(session);
	}

	/**
	 * The static region around the centre zone of the stand-in's map square (the u16 zone x and
	 * y MapFileDecoder reads), then the camera reset that puts the camera back behind the player.
	 */
	private void sendRegion(Session session) throws IOException {
		PacketBuffer region = session.begin(IncomingPacket.ACTIVE_SEPERATE_MOD_CLIENT);
		writeLocalPlayerBlock(session, region);
		region.writeShort(StandInContent.MAP_SQUARE_X * 8 + 6, 0);
		region.writeShort(StandInContent.MAP_SQUARE_Y * 8 + 6, 0);
		session.send(IncomingPacket.ACTIVE_SEPERATE_MOD_CLIENT, region);
		session.send(IncomingPacket.RESET_ENGINE, session.begin(IncomingPacket.RESET_ENGINE));
		StandInServer.log("region sent: map square " + StandInContent.MAP_SQUARE_X + "_" + StandInContent.MAP_SQUARE_Y);
	}

	/**
	 * A zone update batch (ZoneUpdater.handleZoneUpdate): its plane, zone y and zone x in the
	 * region (each tile / 8, plus 128), then one loc added: the kind's index, the tile in the zone
	 * (x << 4 | y), shape << 2 | rotation and the loc's id; a crate north-west of the player.
	 */
	private void sendZoneUpdate(Session session) throws IOException {
		int x = 46, y = 53;
		PacketBuffer buffer = beginZoneUpdate(session, ZoneUpdateType.ACTIVE_CLIENT_CHANGE, x, y);
		buffer.writeByte(GameMode.gameModeC.id * -1589220991 << 2, 0);
		buffer.writeInt(StandInContent.CRATE, 0);
		session.send(IncomingPacket.ZONE_UPDATE_BATCH, buffer);
		StandInServer.log(session.name + ": zone update: crate added at region tile " + x + "," + y);
	}

	/**
	 * A zone update batch of one update: the zone of region tile (x, y) (plane, then its y and x
	 * zone, each added to 128), the update's kind and the tile in the zone (x << 4 | y); its body
	 * follows.
	 */
	private static PacketBuffer beginZoneUpdate(Session session, ZoneUpdateType kind, int x, int y) {
		PacketBuffer buffer = session.begin(IncomingPacket.ZONE_UPDATE_BATCH);
		buffer.writeByte(128, 0);
		buffer.writeByte((y >> 3) + 128, 0);
		buffer.writeByte((x >> 3) + 128, 0);
		buffer.writeByte(kind.id, 0);
		buffer.writeByte((x & 7) << 4 | y & 7, 0);
		return buffer;
	}

	/**
	 * A zone update batch with one placed sound (MAP_SOUND): the tile in the zone, the coded sound
	 * 0, heard 4 tiles around, played once, no delay, at the given volume; one tile east of the
	 * player.
	 */
	private void sendZoneSound(Session session, int volume) throws IOException {
		int x = START_X - StandInContent.MAP_SQUARE_X * 64 + 1, y = START_Y - StandInContent.MAP_SQUARE_Y * 64;
		PacketBuffer buffer = beginZoneUpdate(session, ZoneUpdateType.MAP_SOUND, x, y);
		buffer.writeShort(0, 0);
		buffer.writeByte(4, 0);
		buffer.writeByte(1, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(volume, 0);
		session.send(IncomingPacket.ZONE_UPDATE_BATCH, buffer);
		StandInServer.log(session.name + ": zone update: sound 0 at region tile " + x + "," + y + ", volume " + volume);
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
		answerConsoleCommand(session, type, payload);
		readReflectionReply(session, type, payload);
		answerSoundCommand(session, type, payload);
		logInterfaceButton(session, type, payload);
		logChatModes(session, type, payload);
		answerWalk(session, type, payload);
		answerCutscene(session, type, payload);
		answerVarcCommand(session, type, payload);
		answerActorEffects(session, type, payload);
		answerItemsCommand(session, type, payload);
		answerItems(session, type, payload);
		answerLocAndClanCommand(session, type, payload);
		answerComponentCommand(session, type, payload);
	}

	/** Song 0 of the music archive, at once (PLAY_SONG: volume, song id, delay). */
	private void playSong(Session session, int song, int volume) throws IOException {
		PacketBuffer buffer = session.begin(IncomingPacket.PLAY_SONG);
		buffer.writeByteNegate(volume, (byte) 0);
		buffer.writeShortLE(song, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(0, 0);
		session.send(IncomingPacket.PLAY_SONG, buffer);
	}

	/**
	 * The sound console commands: "sound" plays synthesised effect 0, "stream" the Vorbis-coded
	 * sound 0, "zonesound [VOLUME]" the coded sound 0 placed beside the player, "song" song 0
	 * again, "music VOLUME" song 0 at that volume with a fade, "video" asks for video 0.
	 */
	private void answerSoundCommand(Session session, PacketType type, byte[] payload) throws IOException {
		if (type != PacketType.CONSOLE_COMMAND || payload.length < 3)
			return;
		RSByteBuffer text = new RSByteBuffer(payload);
		text.position = 2 * -1614012901;
		String[] command = text.readString(0).trim().split(" +");
		if (command[0].equals("sound") || command[0].equals("stream")) {
			IncomingPacket packet = command[0].equals("sound") ? IncomingPacket.PLAY_SOUND : IncomingPacket.SET_IF_SET_MODEL_LIGHT_SCRIPT_IF;
			PacketBuffer buffer = session.begin(packet);
			buffer.writeShort(0, 0);
			buffer.writeByte(1, 0);
			buffer.writeShort(0, 0);
			buffer.writeByte(255, 0);
			buffer.writeShort(256, 0);
			session.send(packet, buffer);
		} else if (command[0].equals("song")) {
			playSong(session, 0, 255);
		} else if (command[0].equals("music") && command.length > 1) {
			PacketBuffer buffer = session.begin(IncomingPacket.UPDATE_NPC_RUN_AS_WALK);
			buffer.writeByteAdd(Integer.parseInt(command[1]), (byte) 0);
			buffer.writeShortLEAdd(0, (byte) 0);
			buffer.writeByteNegate(10, (byte) 0);
			session.send(IncomingPacket.UPDATE_NPC_RUN_AS_WALK, buffer);
		} else if (command[0].equals("zonesound")) {
			sendZoneSound(session, command.length > 1 ? Integer.parseInt(command[1]) : 255);
		} else if (command[0].equals("video")) {
			PacketBuffer buffer = session.begin(IncomingPacket.RUN_FACTORY_METHOD);
			buffer.writeShort(0, 0);
			buffer.writeByteAdd(255, (byte) 0);
			session.send(IncomingPacket.RUN_FACTORY_METHOD, buffer);
		}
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
		sendMessage(session, 0, message);
	}

	/** A chat-box message of the given type (a one-byte smart: 0 a game message, 99 a console line), no flags, no name. */
	private static void sendMessage(Session session, int type, String message) throws IOException {
		PacketBuffer buffer = session.begin(IncomingPacket.CC_FORWARD);
		buffer.writeByte(type, 0);
		buffer.writeInt(0, 0);
		buffer.writeByte(0, 0);
		buffer.writeString(message, 0);
		session.send(IncomingPacket.CC_FORWARD, buffer);
	}

	/** The id of the next private message. */
	private final AtomicInteger nextMessageId = new AtomicInteger(1);

	/**
	 * Answers the chat and social packets; the first packet of a session loads its friend list,
	 * which starts with every account this server knows, its own included.
	 */
	private void answerChat(Session session, PacketType type, byte[] payload) throws IOException {
		if (!session.listsSent) {
			session.listsSent = true;
			session.friends.addAll(passwords.keySet());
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

	/** An ignore-list entry: flags (bit 1 for a temporary one), the name, no previous name. */
	private void addIgnore(Session session, String name, boolean temporary) throws IOException {
		if (session.ignores.stream().noneMatch(name::equalsIgnoreCase))
			session.ignores.add(name);
		synchronized (session) {
			PacketBuffer buffer = session.begin(IncomingPacket.EXECUTE_CLIENT_SCRIPT);
			buffer.writeByte(temporary ? 2 : 0, 0);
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

	/** The worlds the stand-in lists: both on this machine, on this server. */
	static final int[] WORLDS = {1, 2};

	/**
	 * The world list (SEND_RAW_DATA): the last-chunk flag, then the list EntryList.loadEntries
	 * decodes: version 2, the tables (one location; the world range; per world its slot, location,
	 * flags, activity and host), the players table's version and each world's player count.
	 */
	private void sendWorldList(Session session) throws IOException {
		String host = socket.getInetAddress().getHostAddress();
		synchronized (session) {
			PacketBuffer buffer = session.begin(IncomingPacket.SEND_RAW_DATA);
			buffer.writeByte(1, 0);
			buffer.writeByte(2, 0);
			buffer.writeByte(1, 0);
			buffer.writeByte(1, 0);
			buffer.writeByte(0, 0);
			buffer.writeString("Here", 0);
			buffer.writeByte(WORLDS[0], 0);
			buffer.writeByte(WORLDS[WORLDS.length - 1], 0);
			buffer.writeByte(WORLDS.length, 0);
			for (int world : WORLDS) {
				buffer.writeByte(world - WORLDS[0], 0);
				buffer.writeByte(0, 0);
				buffer.writeShort(0, 0);
				buffer.writeString("Stand-in world " + world, 0);
				buffer.writeString(host, 0);
			}
			buffer.writeShort(1, 0);
			for (int world : WORLDS) {
				buffer.writeByte(world - WORLDS[0], 0);
				buffer.writeShort(online.size(), 0);
			}
			session.send(IncomingPacket.SEND_RAW_DATA, buffer);
		}
		StandInServer.log(session.name + ": world list sent: worlds " + Arrays.toString(WORLDS) + " on " + host);
	}

	/**
	 * The console commands the stand-in knows: "hop" moves to the second world, "logout" logs out,
	 * "url" opens this server's address as a web page, "ping" asks for a ping, "worlds" sends the
	 * world list again, "reflect" sends a reflection check, "run COMMAND" has the client run a
	 * console command. Every command is answered with a console line.
	 */
	private void answerConsoleCommand(Session session, PacketType type, byte[] payload) throws IOException {
		if (type != PacketType.CONSOLE_COMMAND || payload.length < 3)
			return;
		RSByteBuffer text = new RSByteBuffer(payload);
		text.position = 2 * -1614012901;
		String command = text.readString(0).trim();
		String word = command.split(" +")[0];
		String answer = "The stand-in server got: " + command;
		if (word.equals("hop")) {
			answer = "Hopping to world " + WORLDS[1];
		} else if (word.equals("logout")) {
			answer = "Logging out";
		} else if (word.equals("url")) {
			answer = "Opening http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/";
		} else if (word.equals("ping")) {
			answer = "Ping sent";
		} else if (word.equals("worlds")) {
			answer = "World list sent";
		} else if (word.equals("reflect")) {
			answer = "Reflection check sent";
		} else if (word.equals("run") && command.length() > 4) {
			answer = "Running " + command.substring(4);
		}
		synchronized (session) {
			sendMessage(session, 99, answer);
			PacketBuffer buffer;
			StandInServer.log(session.name + ": console command \"" + command + "\" answered: " + answer);
			if (word.equals("hop")) {
				buffer = session.begin(IncomingPacket.WORLD_HOP);
				buffer.writeShort(WORLDS[1], 0);
				buffer.writeString(socket.getInetAddress().getHostAddress(), 0);
				buffer.writeByte(0, 0);
				session.send(IncomingPacket.WORLD_HOP, buffer);
			} else if (word.equals("logout")) {
				session.send(IncomingPacket.LOGOUT, session.begin(IncomingPacket.LOGOUT));
			} else if (word.equals("url")) {
				byte[] url = BrowserLauncher.encodeCp1252(answer.substring(8), 0);
				buffer = session.begin(IncomingPacket.OPEN_URL_PLAIN);
				buffer.writeBytes(url, 0, url.length, 0);
				session.send(IncomingPacket.OPEN_URL_PLAIN, buffer);
			} else if (word.equals("run") && command.length() > 4) {
				buffer = session.begin(IncomingPacket.SEND_LOGS_COMMAND);
				buffer.writeString(command.substring(4), 0);
				session.send(IncomingPacket.SEND_LOGS_COMMAND, buffer);
			}
		}
		if (word.equals("ping"))
			sendPing(session);
		else if (word.equals("worlds"))
			sendWorldList(session);
		else if (word.equals("reflect"))
			sendReflectionCheck(session);
	}

	/**
	 * A reflection check (ArraySorter.readReflectionCheck), its id the player's index: read the
	 * client's game port field, and call ClientDebugConsole.base37ToString with the player's name
	 * as base-37 and StringEncoder.getEntry for each listed world and the one past them.
	 */
	private void sendReflectionCheck(Session session) throws IOException {
		synchronized (session) {
			PacketBuffer buffer = session.begin(IncomingPacket.REFLECTION_CHECK);
			buffer.writeByte(2 + WORLDS.length + 1, 0);
			buffer.writeInt(session.playerIndex, 0);
			buffer.writeByte(0, 0);
			buffer.writeString("client", 0);
			buffer.writeString("gamePort", 0);
			writeMethodCall(buffer, "ClientDebugConsole", "base37ToString", "java.lang.String", new String[] {"J"},
					MenuOption.encodeNameToLong(session.name, (byte) 0));
			for (int world = WORLDS[0]; world <= WORLDS[WORLDS.length - 1] + 1; world++)
				writeMethodCall(buffer, "StringEncoder", "getEntry", "ListEntry", new String[] {"I", "I"}, world, 0);
			session.send(IncomingPacket.REFLECTION_CHECK, buffer);
		}
		StandInServer.log(session.name + ": reflection check " + session.playerIndex + " sent");
	}

	/** A method call entry: class, method, parameter types, return type, each argument serialized. */
	private static void writeMethodCall(PacketBuffer buffer, String type, String method, String returns, String[] parameters, Object... arguments) throws IOException {
		buffer.writeByte(3, 0);
		buffer.writeString(type, 0);
		buffer.writeString(method, 0);
		buffer.writeByte(parameters.length, 0);
		for (String parameter : parameters)
			buffer.writeString(parameter, 0);
		buffer.writeString(returns, 0);
		for (Object argument : arguments) {
			java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
			try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
				out.writeObject(argument);
			}
			buffer.writeInt(bytes.size(), 0);
			buffer.writeBytes(bytes.toByteArray(), 0, bytes.size(), 0);
		}
	}

	/**
	 * The reply to the check (AtmosphereSettings.writeReflectionData): its id, per entry a status
	 * (0 done; for a call 1 a number, 2 a string, 4 another object; below 0 an error) and the
	 * value, then a CRC of what came before; logged as decoded.
	 */
	private void readReflectionReply(Session session, PacketType type, byte[] payload) {
		if (type != OutgoingPacketType.REFLECTION_CHECK_REPLY)
			return;
		RSByteBuffer reply = new RSByteBuffer(payload);
		StringBuilder line = new StringBuilder("reflection reply " + reply.readInt(0) + ":");
		String[] entries = new String[2 + WORLDS.length + 1];
		entries[0] = "client.gamePort";
		entries[1] = "base37ToString(" + session.name + ")";
		for (int i = 2; i < entries.length; i++)
			entries[i] = "getEntry(" + (WORLDS[0] + i - 2) + ")";
		for (int i = 0; i < entries.length; i++) {
			int status = reply.readByte(0);
			line.append(' ').append(entries[i]).append(" = ");
			if (status == 0 && i == 0)
				line.append(reply.readInt(0)).append(" (this server's port is ").append(socket.getLocalPort()).append(')');
			else if (status == 1)
				line.append(reply.readLong(0));
			else if (status == 2)
				line.append('"').append(reply.readString(0)).append('"');
			else
				line.append(status == 4 ? "an object" : status == 0 ? "null" : "error " + status);
			line.append(';');
		}
		int end = reply.position * -463893485;
		line.append(reply.readInt(0) == LabelNode.crc32(payload, 0, end, 0) ? " CRC good" : " CRC bad");
		StandInServer.log(session.name + ": " + line);
	}

	/** One logged-in connection: its streams and the two ciphers. */
	/**
	 * The stand-in's game interface as the root (SET_ROOT_INTERFACE: u16 LE id), then its varp
	 * set (CC_TEXT: u16 varp, int LE value), whose change the interface's var trigger shows; the
	 * varp moves on by one at each press of its button.
	 */
	private void openGameInterface(Session session) throws IOException {
		PacketBuffer root = session.begin(IncomingPacket.SET_ROOT_INTERFACE);
		root.writeShortLE(StandInContent.GAME_INTERFACE, 0);
		session.send(IncomingPacket.SET_ROOT_INTERFACE, root);
		setGameVarp(session, session.gameVarp = 5);
		StandInServer.log("game interface " + StandInContent.GAME_INTERFACE + " opened, varp " + StandInContent.GAME_VARP + " = " + session.gameVarp);
	}

	/**
	 * Opens an interface in a container (OPEN_INTERFACE: the container's hash, keys 2 and 0, key 3,
	 * the type, the interface id little-endian, key 1; all keys 0).
	 */
	private static void openInterface(Session session, int containerHash, int id) throws IOException {
		PacketBuffer buffer = session.begin(IncomingPacket.OPEN_INTERFACE);
		buffer.writeInt(containerHash, 0);
		buffer.writeInt(0, 0);
		buffer.writeIntLE(0, 0);
		buffer.writeIntLE(0, 0);
		buffer.writeByteAdd(1, (byte) 0);
		buffer.writeShortLE(id, 0);
		buffer.writeIntInverseMiddle(0, (byte) 0);
		session.send(IncomingPacket.OPEN_INTERFACE, buffer);
	}

	/** The chat box and the friends panel, each in its container of the game interface. */
	private void openChatInterfaces(Session session) throws IOException {
		int[][] opened = {{StandInContent.chatContainer, StandInContent.CHAT_BOX}, {StandInContent.friendsContainer, StandInContent.FRIENDS_PANEL}};
		for (int[] open : opened) {
			openInterface(session, StandInContent.GAME_INTERFACE << 16 | open[0], open[1]);
		}
		StandInServer.log(session.name + ": chat box " + StandInContent.CHAT_BOX + " and friends panel " + StandInContent.FRIENDS_PANEL + " opened");
	}

	/** The world list panel in its container of the game interface (OPEN_INTERFACE). */
	private void openWorldList(Session session) throws IOException {
		openInterface(session, StandInContent.GAME_INTERFACE << 16 | StandInContent.worldListContainer, StandInContent.WORLD_LIST);
		StandInServer.log(session.name + ": world list panel " + StandInContent.WORLD_LIST + " opened");
	}

	private void setGameVarp(Session session, int value) throws IOException {
		PacketBuffer varp = session.begin(IncomingPacket.CC_TEXT);
		varp.writeShort(StandInContent.GAME_VARP, 0);
		varp.writeIntLE(value, 0);
		session.send(IncomingPacket.CC_TEXT, varp);
	}

	/**
	 * A button packet (COMPONENT_OPTION: the component's id, its slot, -1 for the component itself,
	 * and the option from 1) is logged; the game interface's button is answered with the next varp value.
	 */
	private void logInterfaceButton(Session session, PacketType type, byte[] payload) throws IOException {
		if (type != OutgoingPacketType.COMPONENT_OPTION)
			return;
		RSByteBuffer buffer = new RSByteBuffer(payload);
		int component = buffer.readInt(0), slot = buffer.readShort(0), option = buffer.readUnsignedByte((byte) 0);
		StandInServer.log(session.name + ": button " + (component >> 16) + ":" + (component & 0xffff) + " slot " + slot + " option " + option);
		if (component != (StandInContent.GAME_INTERFACE << 16 | StandInContent.GAME_BUTTON))
			return;
		setGameVarp(session, ++session.gameVarp);
		StandInServer.log("varp " + StandInContent.GAME_VARP + " = " + session.gameVarp);
	}

	/** The chat modes the client sets (WIDGET_PACKET_TYPE, which script instruction 535 sends: three ints, the first the mode that decides whose overhead chat is drawn). */
	private void logChatModes(Session session, PacketType type, byte[] payload) {
		if (type != PacketType.WIDGET_PACKET_TYPE)
			return;
		RSByteBuffer buffer = new RSByteBuffer(payload);
		StandInServer.log(session.name + ": chat modes " + buffer.readInt(0) + ", " + buffer.readInt(0) + ", " + buffer.readInt(0));
	}

	/** The local player's tile (absolute) at login: on the path of the stand-in's map square. */
	static final int START_X = StandInContent.MAP_SQUARE_X * 64 + 48, START_Y = StandInContent.MAP_SQUARE_Y * 64 + 50;
	/** The npc's index, the tiles it walks between (absolute, one row) and the hint arrow's slot. */
	static final int NPC_INDEX = 1, NPC_WEST = START_X - 3, NPC_EAST = START_X + 1, NPC_Y = START_Y + 3;
	/** The game tick, as the client's update packets expect them. */
	static final long TICK_MILLIS = 600;

	/** Where a session's player and its npc are, and where the player walks to. */
	static final class Actors {
		int x = START_X, y = START_Y, targetX = START_X, targetY = START_Y;
		int npcX = NPC_WEST, npcStep = 1;
		boolean npcAdded;
		/** Whether the last player update skipped the local player: it is then read in the second pass. */
		boolean localSkipped;
		/** Whether the local player's appearance block has been sent. */
		boolean lookSent;
		/** A mask block (its mask bytes, then its blocks) for the next update of the local player, and of the npc. */
		byte[] playerBlock, npcBlock;
	}

	private final Map<Session, Actors> actors = new ConcurrentHashMap<>();

	/** Writes count bits of value at the buffer's bit position, most significant first, as PacketBuffer.readBits reads them. */
	static void writeBits(PacketBuffer buffer, int value, int count) {
		for (int i = count - 1; i >= 0; i--) {
			int bit = buffer.bitPosition++;
			if ((value >> i & 1) != 0)
				buffer.data[bit >> 3] |= (byte) (0x80 >> (bit & 7));
			else
				buffer.data[bit >> 3] &= (byte) ~(0x80 >> (bit & 7));
		}
	}

	/**
	 * The bit block that leads the first region after login (PlayerSyncReader.initLocalPlayer):
	 * the local player's plane, x and y in 30 bits, then 18 bits (plane, cell x, cell y) for each
	 * other slot, all 0 here.
	 */
	private void writeLocalPlayerBlock(Session session, PacketBuffer buffer) {
		buffer.beginBitAccess(0);
		writeBits(buffer, START_X << 14 | START_Y, 30);
		for (int slot = 1; slot < 2048; slot++)
			if (slot != session.playerIndex)
				writeBits(buffer, slot == OTHER_PLAYER ? OTHER_X >> 6 << 8 | OTHER_Y >> 6 : 0, 18);
		buffer.endBitAccess(0);
	}

	/** A walk packet (155 on the scene, 154 on the minimap: y, a flag, x little-endian) sets where the player walks. */
	private void answerWalk(Session session, PacketType type, byte[] payload) {
		if (type != PacketType.walkScene && type != PacketType.walkMinimap)
			return;
		PacketBuffer buffer = new PacketBuffer(payload.length);
		System.arraycopy(payload, 0, buffer.data, 0, payload.length);
		int y = buffer.readUnsignedShort(0);
		buffer.readUnsignedByte((byte) 0);
		int x = buffer.readUnsignedShortLE((byte) 0);
		Actors state = actors.get(session);
		if (state != null) {
			state.targetX = x;
			state.targetY = y;
		}
		StandInServer.log(session.name + ": walk to " + x + "," + y);
	}

	/** Each game tick: the player update, then the npc update; the hint arrow once the npc is there. */
	private void startActors(Session session) {
		Actors state = new Actors();
		actors.put(session, state);
		Thread ticker = new Thread(() -> {
			try {
				while (online.get(session.name) == session) {
					Thread.sleep(TICK_MILLIS);
					synchronized (session) {
						sendPlayerUpdate(session, state);
						sendNpcUpdate(session, state);
					}
				}
			} catch (IOException | InterruptedException exception) {
				StandInServer.log(session.name + ": actor updates ended: " + exception.getMessage());
			} finally {
				actors.remove(session);
			}
		}, "stand-in actor ticks");
		ticker.setDaemon(true);
		ticker.start();
	}

	/**
	 * The player update (BufferPool.checkBufferPosition). The players in view are read in two
	 * passes, first those updated in the last packet, then those skipped in it; the local player
	 * is the only one. Moving, it takes one step toward its target: 1 bit updated, 1 bit no mask
	 * block, 2 bits a walk, 3 bits the direction (the neighbours row by row from y-1 to y+1,
	 * skipping its own tile); standing, it is skipped (1 bit 0, 2 bits a run of none). The other
	 * 2046 slots are skipped in one run (1 bit 0, 2 bits 3, 11 bits count-1).
	 */
	private void sendPlayerUpdate(Session session, Actors state) throws IOException {
		PacketBuffer buffer = session.begin(IncomingPacket.REPOSITION_ALLCOORDINATES_REMAPPED);
		int dx = Integer.signum(state.targetX - state.x), dy = Integer.signum(state.targetY - state.y);
		boolean moves = dx != 0 || dy != 0, look = !state.lookSent, block = state.playerBlock != null, updated = moves || look || block;
		for (int pass = 0; pass < 2; pass++) {
			buffer.beginBitAccess(0);
			if (state.localSkipped == (pass == 1)) {
				writeBits(buffer, updated ? 1 : 0, 1);
				if (updated)
					writeBits(buffer, look || block ? 1 : 0, 1);
				if (moves) {
					int direction = (dy + 1) * 3 + dx + 1;
					writeBits(buffer, 1, 2);
					writeBits(buffer, direction > 4 ? direction - 1 : direction, 3);
				} else {
					writeBits(buffer, 0, 2);
				}
			}
			if (pass == 1 && otherAdded.contains(session))
				writeBits(buffer, 0, 3);
			buffer.endBitAccess(0);
		}
		state.localSkipped = !updated;
		state.x += dx;
		state.y += dy;
		boolean adding = writeOtherSlots(session, buffer);
		if (look) {
			byte[] appearance = appearance(session.name);
			buffer.writeByte(128, 0);
			buffer.writeByteNegate(appearance.length, (byte) 0);
			buffer.writeBytes(appearance, 0, appearance.length, 0);
			state.lookSent = true;
		} else if (block) {
			buffer.writeBytes(state.playerBlock, 0, state.playerBlock.length, 0);
			state.playerBlock = null;
		}
		if (adding)
			writeOtherLook(session, buffer);
		session.send(IncomingPacket.REPOSITION_ALLCOORDINATES_REMAPPED, buffer);
	}

	/**
	 * The appearance block (mask 128, Player.readAppearance): no flags, no head icons, hidden
	 * overhead, the one body slot's kit (256 added), nothing customised, the ten colours 0, the
	 * stance (read into combatLevel, which getAnimIdCombat hands to the walk animation), the name, size 1 wide 1, height unset, no animation set.
	 */
	static byte[] appearance(String name) {
		RSByteBuffer buffer = new RSByteBuffer(32 + name.length());
		buffer.writeByte(0, 0);
		buffer.writeByte(-1, 0);
		buffer.writeByte(-1, 0);
		buffer.writeByte(0, 0);
		buffer.writeShort(256 + StandInContent.KIT, 0);
		buffer.writeShort(0, 0);
		for (int colour = 0; colour < 10; colour++)
			buffer.writeByte(0, 0);
		buffer.writeShort(StandInContent.STANCE, 0);
		buffer.writeString(name, 0);
		buffer.writeByte(1, 0);
		buffer.writeByte(1, 0);
		buffer.writeByte(255, 0);
		buffer.writeByte(0, 0);
		return Arrays.copyOf(buffer.data, buffer.position * -463893485);
	}

	/**
	 * The npc update (ArraySorter.readEntity): first the npc is added (15 bits index, 5 bits each
	 * for its offset from the player, 3 facing, 1 no update block, 1 placed, 15 definition id),
	 * after that it walks one tile a tick (1 bit moved, 2 bits walk, 3 bits direction, 1 no block)
	 * east and west between its two turning tiles; the list of added npcs ends with 32767.
	 */
	private void sendNpcUpdate(Session session, Actors state) throws IOException {
		PacketBuffer buffer = session.begin(IncomingPacket.CREATE_DUMMY_PHYSICAL_ENTITY);
		buffer.beginBitAccess(0);
		if (!state.npcAdded) {
			writeBits(buffer, 0, 8);
			writeBits(buffer, NPC_INDEX, 15);
			writeBits(buffer, state.npcX - state.x & 31, 5);
			writeBits(buffer, NPC_Y - state.y & 31, 5);
			writeBits(buffer, 0, 3);
			writeBits(buffer, 0, 1);
			writeBits(buffer, 1, 1);
			writeBits(buffer, StandInContent.NPC, 15);
		} else {
			if (state.npcX + state.npcStep > NPC_EAST || state.npcX + state.npcStep < NPC_WEST)
				state.npcStep = -state.npcStep;
			state.npcX += state.npcStep;
			writeBits(buffer, 1, 8);
			writeBits(buffer, 1, 1);
			writeBits(buffer, 1, 2);
			writeBits(buffer, (state.npcStep > 0 ? Direction.EAST : Direction.WEST).id * -273290325, 3);
			writeBits(buffer, state.npcBlock != null ? 1 : 0, 1);
		}
		writeBits(buffer, NpcSync.END_OF_ADDS, 15);
		buffer.endBitAccess(0);
		if (state.npcAdded && state.npcBlock != null) {
			buffer.writeBytes(state.npcBlock, 0, state.npcBlock.length, 0);
			state.npcBlock = null;
		}
		session.send(IncomingPacket.CREATE_DUMMY_PHYSICAL_ENTITY, buffer);
		if (!state.npcAdded) {
			state.npcAdded = true;
			sendNpcHintArrow(session);
			StandInServer.log(session.name + ": npc " + NPC_INDEX + " added at " + state.npcX + "," + NPC_Y + ", hint arrow on it");
		}
	}

	/** The hint arrow (SET_HINT_ICON): slot 0, type 1 (an npc), sprite 0, the npc's index, no blink, 4 skipped bytes, no model, padding to the packet's size. */
	private void sendNpcHintArrow(Session session) throws IOException {
		PacketBuffer buffer = session.begin(IncomingPacket.SET_HINT_ICON);
		buffer.writeByte(1, 0);
		buffer.writeByte(0, 0);
		buffer.writeShort(NPC_INDEX, 0);
		buffer.writeShort(0, 0);
		buffer.writeInt(0, 0);
		buffer.writeInt(-1, 0);
		buffer.writeInt(0, 0);
		session.send(IncomingPacket.SET_HINT_ICON, buffer);
	}

	/**
	 * The console command "cutscene" starts the stand-in's cutscene (STARTUP_VALUES: its u16 id,
	 * no region keys, the appearance block its player spawner takes, after its length); the
	 * client plays it until RESET_SCENE_STATE ends it, sent when its length has passed
	 * (endCutsceneLater) or at once in answer to the client's SCENE_LOADED.
	 */
	private void answerCutscene(Session session, PacketType type, byte[] payload) throws IOException {
		if (type == PacketType.CONSOLE_COMMAND && payload.length > 2) {
			RSByteBuffer text = new RSByteBuffer(payload);
			text.position = 2 * -1614012901;
			if (!text.readString(0).trim().equals("cutscene"))
				return;
			synchronized (session) {
				PacketBuffer buffer = session.begin(IncomingPacket.STARTUP_VALUES);
				buffer.writeShort(StandInContent.CUTSCENE, 0);
				buffer.writeShort(0, 0);
				byte[] appearance = appearance("Stranger");
				buffer.writeByte(appearance.length, 0);
				buffer.writeBytes(appearance, 0, appearance.length, 0);
				session.send(IncomingPacket.STARTUP_VALUES, buffer);
			}
			StandInServer.log(session.name + ": cutscene " + StandInContent.CUTSCENE + " started");
			endCutsceneLater(session);
		} else if (type == PacketType.SCENE_LOADED) {
			synchronized (session) {
				session.send(IncomingPacket.RESET_SCENE_STATE, session.begin(IncomingPacket.RESET_SCENE_STATE));
			}
			StandInServer.log(session.name + ": cutscene played (flag " + payload[0] + "), ended");
		}
	}

	/**
	 * The console command "varc" opens the client variables panel (OPEN_INTERFACE) and sets varc VARC_LONG to a long (REGISTER_ANIMATORS: u16 id, long),
	 * VARC_INT to an int (SET_VARC_INT: u16 id, int), VARC_STRING to a string (SET_VARC_STRING:
	 * u16 id, string), the setting value (UPDATE_SETTING_VALUE: int, inverse-middle order) and the
	 * timeout length (Player_Timeout_Length: u16, then the packet's other two bytes);
	 * "clearvarcs" sends CLEAR_VARCS.
	 */
	private void answerVarcCommand(Session session, PacketType type, byte[] payload) throws IOException {
		if (type != PacketType.CONSOLE_COMMAND || payload.length < 3)
			return;
		RSByteBuffer text = new RSByteBuffer(payload);
		text.position = 2 * -1614012901;
		String command = text.readString(0).trim();
		if (command.equals("clearvarcs")) {
			synchronized (session) {
				session.send(IncomingPacket.CLEAR_VARCS, session.begin(IncomingPacket.CLEAR_VARCS));
			}
			StandInServer.log(session.name + ": varcs cleared");
			return;
		}
		if (!command.equals("varc"))
			return;
		int setting = ++session.settingValue, timeout = 600;
		synchronized (session) {
			openInterface(session, StandInContent.GAME_INTERFACE << 16 | StandInContent.varcPanelContainer, StandInContent.VARC_PANEL);
			PacketBuffer buffer = session.begin(IncomingPacket.REGISTER_ANIMATORS);
			buffer.writeShort(StandInContent.VARC_LONG, 0);
			buffer.writeLong(StandInContent.VARC_LONG_VALUE);
			session.send(IncomingPacket.REGISTER_ANIMATORS, buffer);
			buffer = session.begin(IncomingPacket.SET_VARC_INT);
			buffer.writeShort(StandInContent.VARC_INT, 0);
			buffer.writeInt(setting * 1000, 0);
			session.send(IncomingPacket.SET_VARC_INT, buffer);
			buffer = session.begin(IncomingPacket.SET_VARC_STRING);
			buffer.writeShort(StandInContent.VARC_STRING, 0);
			buffer.writeString("stand-in", 0);
			session.send(IncomingPacket.SET_VARC_STRING, buffer);
			buffer = session.begin(IncomingPacket.UPDATE_SETTING_VALUE);
			buffer.writeIntInverseMiddle(setting, (byte) 0);
			session.send(IncomingPacket.UPDATE_SETTING_VALUE, buffer);
			buffer = session.begin(IncomingPacket.Player_Timeout_Length);
			buffer.writeShort(timeout, 0);
			buffer.writeShort(0, 0);
			session.send(IncomingPacket.Player_Timeout_Length, buffer);
		}
		StandInServer.log(session.name + ": panel " + StandInContent.VARC_PANEL + " opened; varc " + StandInContent.VARC_LONG + " = "
				+ StandInContent.VARC_LONG_VALUE + ", varc " + StandInContent.VARC_INT + " = " + setting * 1000 + ", varc "
				+ StandInContent.VARC_STRING + " = stand-in, setting value " + setting + ", timeout length " + timeout);
	}

	/**
	 * The actor effect console commands: "tint" tints the player red for ten seconds (player mask
	 * 0x80000: hue, saturation, lightness, strength, start and end cycles from now), "face" turns
	 * the player to the npc (mask 8: the npc's index), "npcsound" gives the npc the definition
	 * with an ambient sound (npc mask 4), "animreset" has the npc play its looping sequence (npc
	 * mask 0x400: one sequence, no delay, mode 0) and resets every actor's animation three seconds
	 * later (RESET_LOCAL_ANIMATORS), "skills" opens the skills panel and sends its skills
	 * (UPDATE_SKILL: experience, level, skill), "tilegfx" plays the spot animation on the tile
	 * south-west of the player (SPOT_ANIM: its id, slot 0, the tile, no delay, no height, settings 0).
	 */
	private void answerActorEffects(Session session, PacketType type, byte[] payload) throws IOException {
		if (type != PacketType.CONSOLE_COMMAND || payload.length < 3)
			return;
		RSByteBuffer text = new RSByteBuffer(payload);
		text.position = 2 * -1614012901;
		String word = text.readString(0).trim();
		Actors state = actors.get(session);
		PacketBuffer block = new PacketBuffer(32);
		synchronized (session) {
			if (word.equals("tint") && state != null) {
				block.writeByte(0x04, 0);
				block.writeByte(0x01, 0);
				block.writeByte(0x08, 0);
				block.writeByteAdd(0, (byte) 0);
				block.writeByteNegate(7, (byte) 0);
				block.writeByteNegate(64, (byte) 0);
				block.writeByte(128 - 255, 0);
				block.writeShortLEAdd(0, (byte) 0);
				block.writeShortLEAdd(500, (byte) 0);
				state.playerBlock = Arrays.copyOf(block.data, block.position * -463893485);
			} else if (word.equals("face") && state != null) {
				block.writeByte(0x08, 0);
				block.writeShortLEAdd(NPC_INDEX, (byte) 0);
				state.playerBlock = Arrays.copyOf(block.data, block.position * -463893485);
			} else if (word.equals("npcsound") && state != null) {
				block.writeByte(0x04, 0);
				block.writeInt(StandInContent.SOUND_NPC, 0);
				state.npcBlock = Arrays.copyOf(block.data, block.position * -463893485);
			} else if (word.equals("animreset") && state != null) {
				block.writeByte(0x10, 0);
				block.writeByte(0x04, 0);
				block.writeByte(128 - 1, 0);
				block.writeInt(StandInContent.NPC_SEQUENCE, 0);
				block.writeByte(0, 0);
				block.writeShort(0, 0);
				state.npcBlock = Arrays.copyOf(block.data, block.position * -463893485);
				Thread reset = new Thread(() -> {
					try {
						Thread.sleep(3000);
						synchronized (session) {
							session.send(IncomingPacket.RESET_LOCAL_ANIMATORS, session.begin(IncomingPacket.RESET_LOCAL_ANIMATORS));
						}
						StandInServer.log(session.name + ": animations reset");
					} catch (IOException | InterruptedException exception) {
						StandInServer.log(session.name + ": animation reset not sent: " + exception.getMessage());
					}
				}, "stand-in animation reset");
				reset.setDaemon(true);
				reset.start();
			} else if (word.equals("skills")) {
				PacketBuffer buffer;
				openInterface(session, StandInContent.GAME_INTERFACE << 16 | StandInContent.skillsContainer, StandInContent.SKILLS_PANEL);
				for (int line = 0; line < StandInContent.SKILLS.length; line++) {
					buffer = session.begin(IncomingPacket.UPDATE_SKILL);
					buffer.writeIntInverseMiddle(1000 * (line + 1), (byte) 0);
					buffer.writeByte(128 - (10 + 20 * line), 0);
					buffer.writeByte((Integer) StandInContent.SKILLS[line][0], 0);
					session.send(IncomingPacket.UPDATE_SKILL, buffer);
				}
			} else if (word.equals("tilegfx")) {
				PacketBuffer buffer = session.begin(IncomingPacket.SPOT_ANIM);
				buffer.writeShortLE(StandInContent.TILE_GRAPHIC, 0);
				buffer.writeByteNegate(0, (byte) 0);
				buffer.writeIntInverseMiddle(1 << 30 | (START_X - 1) << 14 | START_Y - 1, (byte) 0);
				buffer.writeShort(0, 0);
				buffer.writeShortLEAdd(0, (byte) 0);
				buffer.writeByteAdd(0, (byte) 0);
				session.send(IncomingPacket.SPOT_ANIM, buffer);
			} else {
				return;
			}
		}
		StandInServer.log(session.name + ": actor effect sent: " + word);
	}

	/** The items of the inventory the stand-in sends, their counts, and the item it drops beside the player. */
	static final int[] INVENTORY_ITEMS = {StandInContent.CRATE_ITEM, StandInContent.COINS_ITEM, StandInContent.BOX_ITEM}, INVENTORY_COUNTS = {1, 300, 2};
	static final int DROPPED_ITEM = StandInContent.BOX_ITEM, DROPPED_COUNT = 1;
	/** The ground item option packets (options 1 to 5); the stand-in's items name option 3 Take. */
	private static final OutgoingPacketType[] GROUND_ACTIONS = {OutgoingPacketType.ACTION_18, OutgoingPacketType.ACTION_19,
			OutgoingPacketType.ACTION_20, OutgoingPacketType.ACTION_21, OutgoingPacketType.ACTION_22};
	/** The first slot's count in each session that was sent the full inventory. */
	private final Map<Session, Integer> firstSlotCounts = new ConcurrentHashMap<>();

	/**
	 * The item console commands: "inventory" opens the inventory panel in its container of the
	 * game interface and sends the full inventory, and at each later call a partial update that
	 * adds one to the first slot's count; "drop" puts an item on the tile north-east of the
	 * player. A ground item option is logged, and Take removes the pile.
	 */
	private void answerItems(Session session, PacketType type, byte[] payload) throws IOException {
		for (int option = 0; option < GROUND_ACTIONS.length; option++) {
			if (type != GROUND_ACTIONS[option])
				continue;
			PacketBuffer buffer = new PacketBuffer(payload.length);
			System.arraycopy(payload, 0, buffer.data, 0, payload.length);
			buffer.readUnsignedByteAdd(0);
			int x = buffer.readUnsignedShortAdd((byte) 0), item = buffer.readUnsignedShortLEAdd(0), y = buffer.readUnsignedShortLE((byte) 0);
			StandInServer.log(session.name + ": ground item option " + (option + 1) + " on item " + item + " at " + x + "," + y);
			if (option == 2)
				sendGroundItem(session, ZoneUpdateType.ACTIVE_SEPERATE_WORLD_CLIENT, x - StandInContent.MAP_SQUARE_X * 64, y - StandInContent.MAP_SQUARE_Y * 64, item, 0);
		}
		if (type != PacketType.CONSOLE_COMMAND || payload.length < 3)
			return;
		RSByteBuffer text = new RSByteBuffer(payload);
		text.position = 2 * -1614012901;
		String word = text.readString(0).trim();
		if (word.equals("drop"))
			sendGroundItem(session, ZoneUpdateType.ACTIVE_MOD_GENERAL_CLIENT, START_X - StandInContent.MAP_SQUARE_X * 64 + 1,
					START_Y - StandInContent.MAP_SQUARE_Y * 64 + 1, DROPPED_ITEM, DROPPED_COUNT);
		else if (word.equals("inventory") && firstSlotCounts.putIfAbsent(session, INVENTORY_COUNTS[0]) == null)
			sendFullInventory(session);
		else if (word.equals("inventory"))
			sendInventorySlot(session, 0, INVENTORY_ITEMS[0], firstSlotCounts.merge(session, 1, Integer::sum));
	}

	/**
	 * The inventory panel in its container of the game interface (OPEN_INTERFACE), then the full inventory (SET_PLAYER_OPTIONS): its id, not secondary, the
	 * slot count, then each slot's count (a byte; 255 and an int above 254) and item + 1.
	 */
	private void sendFullInventory(Session session) throws IOException {
		synchronized (session) {
			openInterface(session, StandInContent.GAME_INTERFACE << 16 | StandInContent.inventoryContainer, StandInContent.INVENTORY_PANEL);
			PacketBuffer buffer = session.begin(IncomingPacket.SET_PLAYER_OPTIONS);
			buffer.writeShort(StandInContent.INVENTORY, 0);
			buffer.writeByte(0, 0);
			buffer.writeShort(INVENTORY_ITEMS.length, 0);
			for (int slot = 0; slot < INVENTORY_ITEMS.length; slot++) {
				buffer.writeByteAdd(Math.min(INVENTORY_COUNTS[slot], 255), (byte) 0);
				if (INVENTORY_COUNTS[slot] >= 255)
					buffer.writeIntV1(INVENTORY_COUNTS[slot], 0);
				buffer.writeShort(INVENTORY_ITEMS[slot] + 1, 0);
			}
			session.send(IncomingPacket.SET_PLAYER_OPTIONS, buffer);
		}
		StandInServer.log(session.name + ": inventory panel " + StandInContent.INVENTORY_PANEL + " opened, inventory " + StandInContent.INVENTORY
				+ " sent: items " + Arrays.toString(INVENTORY_ITEMS) + ", counts " + Arrays.toString(INVENTORY_COUNTS));
	}

	/** A partial inventory update (SEND_TEXT_PLAYER): the id, not secondary, then the slot, item + 1 and its count (below 255). */
	private void sendInventorySlot(Session session, int slot, int item, int count) throws IOException {
		PacketBuffer buffer = session.begin(IncomingPacket.SEND_TEXT_PLAYER);
		buffer.writeShort(StandInContent.INVENTORY, 0);
		buffer.writeByte(0, 0);
		buffer.writeByte(slot, 0);
		buffer.writeShort(item + 1, 0);
		buffer.writeByte(count, 0);
		session.send(IncomingPacket.SEND_TEXT_PLAYER, buffer);
		StandInServer.log(session.name + ": inventory " + StandInContent.INVENTORY + " slot " + slot + ": item " + item + ", count " + count);
	}

	/**
	 * A zone update batch with one ground item body (ZoneUpdater.handleZoneUpdate) on the given
	 * region tile: added (the item and its count) or taken off (the item).
	 */
	private void sendGroundItem(Session session, ZoneUpdateType kind, int x, int y, int item, int count) throws IOException {
		PacketBuffer buffer = beginZoneUpdate(session, kind, x, y);
		buffer.writeShort(item, 0);
		if (kind == ZoneUpdateType.ACTIVE_MOD_GENERAL_CLIENT)
			buffer.writeShort(count, 0);
		session.send(IncomingPacket.ZONE_UPDATE_BATCH, buffer);
		StandInServer.log(session.name + ": zone update: ground item " + item + (kind == ZoneUpdateType.ACTIVE_MOD_GENERAL_CLIENT ? " x " + count + " added" : " removed")
				+ " at region tile " + x + "," + y);
	}

	/** How long the stand-in's cutscene plays: the projectile's flight (300 client cycles of 20 ms) and a little more. */
	static final long CUTSCENE_MILLIS = 8000;
	/** How many cutscenes each session has started, so that only the last one's end is sent. */
	private final Map<Session, Integer> cutsceneStarts = new ConcurrentHashMap<>();

	/** Ends the cutscene just started (RESET_SCENE_STATE) once its length has passed, unless another has started since. */
	private void endCutsceneLater(Session session) {
		int start = cutsceneStarts.merge(session, 1, Integer::sum);
		Thread timer = new Thread(() -> {
			try {
				Thread.sleep(CUTSCENE_MILLIS);
				synchronized (session) {
					if (online.get(session.name) != session || cutsceneStarts.get(session) != start)
						return;
					session.send(IncomingPacket.RESET_SCENE_STATE, session.begin(IncomingPacket.RESET_SCENE_STATE));
				}
				StandInServer.log(session.name + ": cutscene " + StandInContent.CUTSCENE + " played its length, ended");
			} catch (IOException | InterruptedException exception) {
				StandInServer.log(session.name + ": cutscene end not sent: " + exception.getMessage());
			}
		}, "stand-in cutscene length");
		timer.setDaemon(true);
		timer.start();
	}

	/** The key and the sequence number of each session's own clan channel, by name. */
	private final Map<String, long[]> clanChannels = new ConcurrentHashMap<>();

	/**
	 * The console commands "locanim" (a zone update batch with one loc animation, MAP_OBJECT_ANIM:
	 * the tile in the zone, shape << 2 | rotation, the int sequence: the crate the login's zone
	 * update added plays the walk sequence), "clan" (UPDATE_CLAN_CHANNEL for the own channel: the
	 * flags, 2 for names, the key, the sequence, the channel's name, a skipped byte, two flags,
	 * the member count and each member's name, rank and world; then the clan panel opened) and
	 * "clandelta" (UPDATE_CLAN_CHANNEL_DELTA: the key and the sequence it follows, a member added,
	 * kind 1: 255 for no hash, the name, the world, the rank and a skipped long; 0 ends).
	 */
	private void answerLocAndClanCommand(Session session, PacketType type, byte[] payload) throws IOException {
		if (type != PacketType.CONSOLE_COMMAND || payload.length < 3)
			return;
		RSByteBuffer text = new RSByteBuffer(payload);
		text.position = 2 * -1614012901;
		String word = text.readString(0).trim();
		PacketBuffer buffer;
		if (word.equals("locanim")) {
			int x = 46, y = 53;
			buffer = beginZoneUpdate(session, ZoneUpdateType.MAP_OBJECT_ANIM, x, y);
			buffer.writeByte(GameMode.gameModeC.id * -1589220991 << 2, 0);
			buffer.writeInt(StandInContent.WALK_SEQUENCE, 0);
			session.send(IncomingPacket.ZONE_UPDATE_BATCH, buffer);
			StandInServer.log(session.name + ": zone update: crate at region tile " + x + "," + y + " plays sequence " + StandInContent.WALK_SEQUENCE);
		} else if (word.equals("clan")) {
			long[] channel = {MenuOption.encodeNameToLong(session.name, (byte) 0), 1};
			clanChannels.put(session.name, channel);
			buffer = session.begin(IncomingPacket.UPDATE_CLAN_CHANNEL);
			buffer.writeByte(1, 0);
			buffer.writeByte(2, 0);
			buffer.writeLong(channel[0]);
			buffer.writeLong(channel[1]);
			buffer.writeString(session.name + "'s clan", 0);
			buffer.writeByte(0, 0);
			buffer.writeByte(0, 0);
			buffer.writeByte(0, 0);
			buffer.writeInt(2, 0);
			for (String member : new String[] {session.name, "Guide"}) {
				buffer.writeString(member, 0);
				buffer.writeByte(-1, 0);
				buffer.writeInt(1, 0);
			}
			session.send(IncomingPacket.UPDATE_CLAN_CHANNEL, buffer);
			openInterface(session, StandInContent.GAME_INTERFACE << 16 | StandInContent.clanContainer, StandInContent.CLAN_PANEL);
			StandInServer.log(session.name + ": clan channel sent (" + session.name + ", Guide), clan panel " + StandInContent.CLAN_PANEL + " opened");
		} else if (word.equals("clandelta") && clanChannels.containsKey(session.name)) {
			long[] channel = clanChannels.get(session.name);
			buffer = session.begin(IncomingPacket.UPDATE_CLAN_CHANNEL_DELTA);
			buffer.writeByte(1, 0);
			buffer.writeLong(channel[0]);
			buffer.writeLong(channel[1]++);
			buffer.writeByte(1, 0);
			buffer.writeByte(255, 0);
			buffer.writeString(StandInContent.CLAN_NEWCOMER, 0);
			buffer.writeShort(1, 0);
			buffer.writeByte(-1, 0);
			buffer.writeLong(0);
			buffer.writeByte(0, 0);
			session.send(IncomingPacket.UPDATE_CLAN_CHANNEL_DELTA, buffer);
			StandInServer.log(session.name + ": clan delta " + (channel[1] - 1) + ": " + StandInContent.CLAN_NEWCOMER + " added");
		}
	}

	/** The other player the console command "options" adds beside the local one, its index and its name. */
	static final int OTHER_PLAYER = 160;
	static final String OTHER_NAME = "Bob";
	/** The right-click options the server gives on players, slots 1 to 3, and the text of the ground's walk option. */
	static final String[] PLAYER_OPTIONS = {"Follow", "Trade with", "Challenge"};
	static final String MAP_NAME = "Walk across the square";
	/** The player option packets, by slot from 1. */
	private static final OutgoingPacketType[] PLAYER_ACTIONS = {OutgoingPacketType.ACTION_44, OutgoingPacketType.ACTION_45,
			OutgoingPacketType.ACTION_46, OutgoingPacketType.ACTION_47, OutgoingPacketType.ACTION_48, OutgoingPacketType.ACTION_49,
			OutgoingPacketType.ACTION_50, OutgoingPacketType.ACTION_51};
	/** Sessions whose player update adds the other player, and those it has been added for. */
	private final java.util.Set<Session> otherWanted = ConcurrentHashMap.newKeySet(), otherAdded = ConcurrentHashMap.newKeySet();

	/**
	 * The console commands "comps", "grant", "keyroot" and "options", and the player option packets.
	 * "comps" opens the components panel in its container of the game interface (OPEN_INTERFACE)
	 * and the player view in the panel, and once the client has had time to
	 * fetch them, sets the view to the local player (SET_COMPONENT_LOCAL_PLAYER: the component's
	 * hash, an int LE) and starts the walk sequence on it (SET_COMPONENT_ANIMATION: the sequence,
	 * then the component's hash in 16 bits, add-ordered). "grant" allows option 1 of the panel's
	 * button (SET_HOVER_EVENTS: the hash in V1 order, the mask, the first and last slot, 65535
	 * for the component itself). "keyroot" makes the enciphered interface the root
	 * (FLOOR_EFFECT_SETTINGS_REMAPPED: the keys as ints, 0 for no minimap reset, the id LE, the
	 * first key in V2 order), and the game interface again when used a second time. "options"
	 * sets the player options (RUN_CLIENT_SCRIPT_WORLD: cursor, text, priority 1, slot, the bytes
	 * add-ordered) and the map name (CLIENTMAPNAME: the text, no cursor), and adds the other
	 * player. A chosen player option is answered with a game message.
	 */
	private void answerComponentCommand(Session session, PacketType type, byte[] payload) throws IOException {
		for (int slot = 0; slot < PLAYER_ACTIONS.length; slot++) {
			if (type == PLAYER_ACTIONS[slot] && payload.length >= 3) {
				int index = (payload[1] & 0xff) | (payload[2] & 0xff) << 8;
				String message = "You chose " + (slot < PLAYER_OPTIONS.length ? PLAYER_OPTIONS[slot] : "option " + (slot + 1)) + " on player " + index + ".";
				StandInServer.log(session.name + ": player option " + (slot + 1) + " on player " + index);
				sendMessage(session, 0, message);
			}
		}
		if (type != PacketType.CONSOLE_COMMAND || payload.length < 3)
			return;
		RSByteBuffer text = new RSByteBuffer(payload);
		text.position = 2 * -1614012901;
		String word = text.readString(0).trim();
		if (word.equals("comps")) {
			synchronized (session) {
				int[][] opened = {{StandInContent.GAME_INTERFACE << 16 | StandInContent.componentPanelContainer, StandInContent.COMPONENT_PANEL},
						{StandInContent.COMPONENT_PANEL << 16 | StandInContent.PLAYER_VIEW_CONTAINER, StandInContent.PLAYER_VIEW}};
				for (int[] open : opened) {
					openInterface(session, open[0], open[1]);
				}
			}
			StandInServer.log(session.name + ": components panel " + StandInContent.COMPONENT_PANEL + " and player view " + StandInContent.PLAYER_VIEW + " opened");
			Thread later = new Thread(() -> {
				try {
					Thread.sleep(3000);
					int view = StandInContent.PLAYER_VIEW << 16;
					synchronized (session) {
						PacketBuffer buffer = session.begin(IncomingPacket.SET_COMPONENT_LOCAL_PLAYER);
						buffer.writeIntLE(view, 0);
						session.send(IncomingPacket.SET_COMPONENT_LOCAL_PLAYER, buffer);
						buffer = session.begin(IncomingPacket.SET_COMPONENT_ANIMATION);
						buffer.writeShort(StandInContent.WALK_SEQUENCE, 0);
						buffer.writeShortAdd(view, 0);
						session.send(IncomingPacket.SET_COMPONENT_ANIMATION, buffer);
					}
					StandInServer.log(session.name + ": player view shows the local player, walk sequence " + StandInContent.WALK_SEQUENCE + " started on it");
				} catch (IOException | InterruptedException exception) {
					StandInServer.log(session.name + ": player view not set: " + exception.getMessage());
				}
			}, "stand-in component packets");
			later.setDaemon(true);
			later.start();
		} else if (word.equals("grant")) {
			synchronized (session) {
				PacketBuffer buffer = session.begin(IncomingPacket.SET_HOVER_EVENTS);
				buffer.writeIntV1(StandInContent.COMPONENT_PANEL << 16 | StandInContent.GRANTED_BUTTON, 0);
				buffer.writeInt(1 << 1, 0);
				buffer.writeShort(65535, 0);
				buffer.writeShortAdd(65535, 0);
				session.send(IncomingPacket.SET_HOVER_EVENTS, buffer);
			}
			StandInServer.log(session.name + ": option 1 of component " + StandInContent.COMPONENT_PANEL + ":" + StandInContent.GRANTED_BUTTON + " granted");
		} else if (word.equals("keyroot")) {
			session.keyedRoot = !session.keyedRoot;
			if (!session.keyedRoot) {
				openGameInterface(session);
				openChatInterfaces(session);
				openWorldList(session);
				return;
			}
			int[] keys = StandInContent.KEYED_ROOT_KEYS;
			synchronized (session) {
				PacketBuffer buffer = session.begin(IncomingPacket.FLOOR_EFFECT_SETTINGS_REMAPPED);
				buffer.writeInt(keys[2], 0);
				buffer.writeInt(keys[1], 0);
				buffer.writeInt(keys[3], 0);
				buffer.writeByteAdd(0, (byte) 0);
				buffer.writeShortLE(StandInContent.KEYED_ROOT, 0);
				buffer.writeIntInverseMiddle(keys[0], (byte) 0);
				session.send(IncomingPacket.FLOOR_EFFECT_SETTINGS_REMAPPED, buffer);
			}
			StandInServer.log(session.name + ": root interface " + StandInContent.KEYED_ROOT + " sent with its keys");
		} else if (word.equals("options")) {
			synchronized (session) {
				for (int slot = 1; slot <= PLAYER_OPTIONS.length; slot++) {
					PacketBuffer buffer = session.begin(IncomingPacket.RUN_CLIENT_SCRIPT_WORLD);
					buffer.writeShort(65535, 0);
					buffer.writeString(PLAYER_OPTIONS[slot - 1], 0);
					buffer.writeByteAdd(1, (byte) 0);
					buffer.writeByteAdd(slot, (byte) 0);
					session.send(IncomingPacket.RUN_CLIENT_SCRIPT_WORLD, buffer);
				}
				PacketBuffer buffer = session.begin(IncomingPacket.CLIENTMAPNAME);
				buffer.writeString(MAP_NAME, 0);
				session.send(IncomingPacket.CLIENTMAPNAME, buffer);
			}
			otherWanted.add(session);
			StandInServer.log(session.name + ": player options " + String.join(", ", PLAYER_OPTIONS) + " and map name \"" + MAP_NAME + "\" sent; player " + OTHER_PLAYER + " (" + OTHER_NAME + ") to be added");
		}
	}

	/** The other player's tile (absolute), beside the local player's. */
	static final int OTHER_X = START_X - 1, OTHER_Y = START_Y + 1;

	/**
	 * The other slots of the player update, read in one pass: skipped in one run (1 bit 0, 2 bits
	 * 3, 11 bits count-1), the other player left out of it once added; while it is to be added,
	 * the slots before it are skipped, it is added (1 bit updated, 2 bits type 0, 1 bit no extra
	 * block, its x and y in the 64-tile square the region's first block gave its slot, 1 bit a
	 * mask block follows), and the slots after it are skipped. Returns whether it was added.
	 */
	private boolean writeOtherSlots(Session session, PacketBuffer buffer) {
		boolean adding = otherWanted.contains(session) && !otherAdded.contains(session);
		int others = 2046 - (otherAdded.contains(session) ? 1 : 0);
		int before = adding ? OTHER_PLAYER - 1 - (session.playerIndex < OTHER_PLAYER ? 1 : 0) : others;
		buffer.beginBitAccess(0);
		if (before > 0) {
			writeBits(buffer, 0, 1);
			writeBits(buffer, 3, 2);
			writeBits(buffer, before - 1, 11);
		}
		if (adding) {
			writeBits(buffer, 1, 1);
			writeBits(buffer, 0, 2);
			writeBits(buffer, 0, 1);
			writeBits(buffer, OTHER_X & 63, 6);
			writeBits(buffer, OTHER_Y & 63, 6);
			writeBits(buffer, 1, 1);
			writeBits(buffer, 0, 1);
			writeBits(buffer, 3, 2);
			writeBits(buffer, others - before - 2, 11);
		}
		buffer.endBitAccess(0);
		return adding;
	}

	/** The added other player's mask block: its appearance (mask 128), after the local player's; from then on it is in the local list, skipped in the second pass. */
	private void writeOtherLook(Session session, PacketBuffer buffer) {
		byte[] appearance = appearance(OTHER_NAME);
		buffer.writeByte(128, 0);
		buffer.writeByteNegate(appearance.length, (byte) 0);
		buffer.writeBytes(appearance, 0, appearance.length, 0);
		otherAdded.add(session);
		StandInServer.log(session.name + ": player " + OTHER_PLAYER + " (" + OTHER_NAME + ") added at " + OTHER_X + "," + OTHER_Y);
	}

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
		/** The value of the game interface's varp. */
		int gameVarp;
		/** The setting value last sent; each "varc" command sends the next. */
		int settingValue;
		/** Whether the root is the interface read with keys ("keyroot"). */
		boolean keyedRoot;
		/** Where the payload of the packet being built starts. */
		int payloadStart;

		Session(DataInputStream in, OutputStream out, IsaacCipher inCipher, IsaacCipher outCipher) {
			this.in = in;
			this.out = out;
			this.inCipher = inCipher;
			this.outCipher = outCipher;
		}

		/** Held from begin to send, so that packets built on several threads keep the cipher's order. */
		final java.util.concurrent.locks.ReentrantLock sending = new java.util.concurrent.locks.ReentrantLock();

		/** A buffer with the packet's ciphered opcode and room for its length, if it has one. */
		PacketBuffer begin(IncomingPacket packet) {
			sending.lock();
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
			try {
				synchronized (this) {
					out.write(buffer.data, 0, buffer.position * -463893485);
					out.flush();
				}
			} finally {
				if (sending.isHeldByCurrentThread())
					sending.unlock();
			}
		}
	}

	/**
	 * The console command "items": the items panel in its container of the game interface
	 * (OPEN_INTERFACE), then the blue box on its model component
	 * (SET_COMPONENT_ITEM: the item's low 16 bits, u16 LE add, its high 16 bits, u16 LE, the
	 * component's hash, int LE).
	 */
	private void answerItemsCommand(Session session, PacketType type, byte[] payload) throws IOException {
		if (type != PacketType.CONSOLE_COMMAND || payload.length < 3)
			return;
		RSByteBuffer text = new RSByteBuffer(payload);
		text.position = 2 * -1614012901;
		if (!text.readString(0).trim().equals("items"))
			return;
		synchronized (session) {
			openInterface(session, StandInContent.GAME_INTERFACE << 16 | StandInContent.itemsContainer, StandInContent.ITEMS_PANEL);
			PacketBuffer buffer = session.begin(IncomingPacket.SET_COMPONENT_ITEM);
			buffer.writeShortLEAdd(StandInContent.BOX_ITEM & 0xffff, (byte) 0);
			buffer.writeShortLE(StandInContent.BOX_ITEM >>> 16, 0);
			buffer.writeIntLE(StandInContent.ITEMS_PANEL << 16 | StandInContent.ITEM_MODEL, 0);
			session.send(IncomingPacket.SET_COMPONENT_ITEM, buffer);
		}
		StandInServer.log(session.name + ": items panel " + StandInContent.ITEMS_PANEL + " opened, item " + StandInContent.BOX_ITEM + " set on its model component");
	}
}
