// Two-state option (default 1), usable only when connected; forced to 1 otherwise.
public class ConnectionToggle extends RegionOrigin {
	public static final int ON_STATE = 1;
	public static final int OFF_STATE = 0;


	/**
	 * Stores the index multiplied by -168053801, and every getter multiplies by 192802791 to read
	 * it back. Any direct write to value must use the same scaling, as the reset methods below do.
	 */
	@Override
	void setCycleIndex(int value, int unused) {
		this.value = value * -168053801;
	}


	public ConnectionToggle(int id, ClientSettings owner) {
		super(id, owner);
	}


	/**
	 * Reports 1 while the owner's state is ClientState2.inGame and 3 otherwise. The other check
	 * methods and the isConnected variants repeat the same comparison.
	 */
	@Override
	public int checkWriteAccess(int value) {
		return owner.getOwner(1985373105) == ClientState2.inGame ? 1 : 3;
	}


	@Override
	int getDefaultCycleIndex(byte value) {
		return 1;
	}


	/**
	 * Assigning -168053801 is the same as storing index 1, so outside the game the toggle is
	 * forced to 1. The second test then replaces any index other than 0 or 1 with the default 1: a
	 * stored 5 becomes 1, and 0 survives only while in game. The Offline variants below behave the
	 * same way.
	 */
	public void resetToggleIfDisconnected() {
		if (owner.getOwner(2054302030) != ClientState2.inGame)
			value = -168053801;
		if (value * 192802791 != 0 && ON_STATE != 192802791 * value)
			value = getDefaultCycleIndex((byte) 1) * -168053801;
	}


	@Override
	public int checkChannelAccess(int channel, byte unused) {
		return owner.getOwner(1529743421) == ClientState2.inGame ? 1 : 3;
	}


	public boolean isConnected(int value) {
		return owner.getOwner(1937045086) == ClientState2.inGame ? true : false;
	}


	public int getToggleIndexA(int value) {
		return 192802791 * this.value;
	}


	@Override
	public int checkAccessLevel(int level) {
		return owner.getOwner(1856074381) == ClientState2.inGame ? 1 : 3;
	}


	@Override
	int getRoleCodeB() {
		return 1;
	}


	public void resetToggleIfOffline() {
		if (owner.getOwner(1125649083) != ClientState2.inGame)
			value = -168053801;
		if (value * 192802791 != 0 && ON_STATE != 192802791 * value)
			value = getDefaultCycleIndex((byte) 1) * -168053801;
	}


	public void resetToggleIfOfflineB(int value) {
		if (owner.getOwner(1747613272) != ClientState2.inGame)
			this.value = -168053801;
		if (this.value * 192802791 != 0 && ON_STATE != 192802791 * this.value)
			this.value = getDefaultCycleIndex((byte) 1) * -168053801;
	}


	@Override
	public int checkReadAccess(int value) {
		return owner.getOwner(1795260510) == ClientState2.inGame ? 1 : 3;
	}


	@Override
	void setCycleIndexB(int value) {
		this.value = value * -168053801;
	}


	public void resetToggleIfOfflineC() {
		if (owner.getOwner(1134919731) != ClientState2.inGame)
			value = -168053801;
		if (value * 192802791 != 0 && ON_STATE != 192802791 * value)
			value = getDefaultCycleIndex((byte) 1) * -168053801;
	}


	@Override
	int getRoleCode() {
		return 1;
	}


	public boolean isConnectedB() {
		return owner.getOwner(2143300410) == ClientState2.inGame ? true : false;
	}


	public boolean isConnectedC() {
		return owner.getOwner(2059424727) == ClientState2.inGame ? true : false;
	}


	public ConnectionToggle(ClientSettings owner) {
		super(owner);
	}


	public boolean isConnectedD() {
		return owner.getOwner(1705481108) == ClientState2.inGame ? true : false;
	}


	public int getToggleIndexB() {
		return 192802791 * value;
	}


	/**
	 * Builds a key from the char shifted left four bits, folding upper- and title-case letters
	 * onto their lower-case form plus one. 'a' (97) gives 1552 and 'A' gives (97 << 4) + 1 = 1553,
	 * so both cases sit next to each other with the capital after. The language argument is not
	 * read.
	 */
	static int encodeCharKey(char c, Language language, int unused) {
		int key = c << 4;
		if (Character.isUpperCase(c) || Character.isTitleCase(c)) {
			int lower = Character.toLowerCase(c);
			key = (lower << 4) + 1;
		}
		return key;
	}


	/**
	 * Reads a two-bit mode. Mode 0 creates the player in slot id from its stored login state and
	 * returns true. Modes 1 to 3 only rewrite the packed position in loginManagers[id] and return
	 * false, so they need that entry to be non-null.
	 */
	static boolean decodeNpcSync(PacketBuffer bitBuffer, int id, byte unused) {
		int mode = bitBuffer.readBits(2, -1104854166);
		if (mode == 0) {
			// Create the player at an offset inside its packed region position
			if (bitBuffer.readBits(1, -1393991392) != 0)
				decodeNpcSync(bitBuffer, id, (byte) -121);

			int offsetX = bitBuffer.readBits(6, -921717105);
			int offsetY = bitBuffer.readBits(6, -1168373272);
			boolean hasFlag = bitBuffer.readBits(1, -2071461446) == 1;

			if (hasFlag) {
				// Appends id to the pending list at the updated pendingPlayerCount minus one,
				// which is the position just reserved by the increment.
				PlayerSyncReader.pendingPlayerIndices[(PlayerSyncReader.pendingPlayerCount += 1326243197) * 1306805205 - 1] = id;
			}

			// A slot that already holds a player is an error, so mode 0 must only arrive for empty
			// slots.
			if (client.players[id] != null)
				throw new RuntimeException();

			LoginManager login = PlayerSyncReader.loginManagers[id];
			Player player = client.players[id] = new Player(client.world.getScene(-1120190392));
			player.slot = id * -1694680021;

			// Appearance is applied only when an extended buffer has been cached for this slot.
			if (PlayerSyncReader.playerExtendedBuffers[id] != null)
				player.readAppearance(PlayerSyncReader.playerExtendedBuffers[id], (byte) -107);

			player.setDelay(login.loginRetryDelay * 1799222213, true, (byte) 19);
			player.timeout = login.loginTimeout * -1419275213;

			// Packed as plane << 28 | x << 14 | y
			int packed = login.loginAttempts * -562692975;
			int plane = packed >> 28;
			int localX = packed >> 14 & 255;
			int localY = packed & 255;

			WorldCoordinate base = client.world.getBase(1731128440);
			// Each local step is 64 tiles, so localX 50 with offsetX 10 gives 3210 before the
			// scene base's x is subtracted.
			int worldX = offsetX + (localX << 6) - -858211123 * base.x;
			int worldY = offsetY + (localY << 6) - 1080799807 * base.y;

			player.hidden = login.hidden;
			player.muted = login.muted;
			player.bytes[0] = PlayerSyncReader.playerDefaultFlags[id];
			// baseLevel keeps the plane taken from the packed value. Only level is raised for a
			// bridge tile below.
			player.baseLevel = player.level = (byte) plane;

			if (client.world.getCollisionData(-1581633675).isBridge(worldX, worldY, -884412143))
				player.level = (byte) (player.level + 1);

			player.resetPath(worldX, worldY, (byte) 102);
			player.active = false;
			// Once this entry is cleared, a later mode 1 to 3 update for this id dereferences null
			// until a new entry is stored.
			PlayerSyncReader.loginManagers[id] = null;

			return true;
		}


		if (1 == mode) {
			// Plane change only
			int delta = bitBuffer.readBits(2, -1642628027);
			int current = PlayerSyncReader.loginManagers[id].loginAttempts * -562692975;
			// Addition binds tighter than &, so the new plane is (delta + plane) & 3 and wraps:
			// plane 3 with delta 2 gives 1. The low 28 bits holding x and y are then added back
			// unchanged, and the result is rescaled for storage.
			PlayerSyncReader.loginManagers[id].loginAttempts =
					(delta + (current >> 28) & 3) << 28;
			PlayerSyncReader.loginManagers[id].loginAttempts +=
					current & 268435455;
			PlayerSyncReader.loginManagers[id].loginAttempts *= 134562929;
			return false;
		}


		if (2 == mode) {
			// Plane change plus a one-step move in one of eight directions
			int code = bitBuffer.readBits(5, -1413488168);
			int step = code >> 3;
			int dir = code & 7;

			int current = PlayerSyncReader.loginManagers[id].loginAttempts * -562692975;
			int plane = (current >> 28) + step & 3;
			int localX = current >> 14 & 255;
			int localY = current & 255;

			// Directions 0 to 7 walk a 3x3 grid row by row and skip the centre. Directions 0 to 2
			// decrement y, 3 and 4 change only x, and 5 to 7 increment y.
			if (dir == 0) {
				localX--;
				localY--;
			}

			if (dir == 1)
				localY--;

			if (2 == dir) {
				localX++;
				localY--;
			}

			if (dir == 3)
				localX--;

			if (4 == dir)
				localX++;

			if (dir == 5) {
				localX--;
				localY++;
			}

			if (dir == 6)
				localY++;

			if (7 == dir) {
				localX++;
				localY++;
			}

			PlayerSyncReader.loginManagers[id].loginAttempts = 134562929 * (localY + (plane << 28) + (localX << 14));
			return false;
		}


		// Relative offset for plane, x and y
		int packed = bitBuffer.readBits(18, -1353190682);
		// The 18 bits hold a two-bit plane delta and two eight-bit x and y deltas. Each sum is
		// masked so that it wraps: localY 250 plus 10 becomes 4.
		int dPlane = packed >> 16;
		int dX = packed >> 8 & 255;
		int dY = packed & 255;

		int current = -562692975 * PlayerSyncReader.loginManagers[id].loginAttempts;
		int plane = dPlane + (current >> 28) & 3;
		int localX = dX + (current >> 14) & 255;
		int localY = current + dY & 255;

		PlayerSyncReader.loginManagers[id].loginAttempts = 134562929 * ((plane << 28) + (localX << 14) + localY);
		return false;
	}
}
