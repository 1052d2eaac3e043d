/**
 * Holds an on/off setting whose inherited value field is multiplied by -168053801 on write and by
 * 192802791 on read; the default is MODE_ON. The clamp methods force MODE_ON whenever the owner is
 * not ClientState2.inGame, and they reset anything other than 0 or 1 to the default. Outside the
 * game, the status, state, level and mode queries answer 3. In game they answer 2 for MODE_OFF
 * when any of three other owner settings matches, and 1 otherwise. Static helpers store a boolean
 * flag and queue a name message packet.
 */
public class ToggleSetting extends RegionOrigin {
	public static final int MODE_ON = 1;
	public static final int MODE_OFF = 0;
	/** The flag a script op sets; the code shows no reader of it, so it is only kept. */
	static boolean boolFlag;

	static void setBoolFlag(boolean value, byte dummy) {
		boolFlag = value;
	}

	@Override
	void setValue(int newValue, int unused) {
		this.value = newValue * -168053801;
	}

	public int isEnabled() {
		return this.owner.getOwner(2083349518) == ClientState2.inGame ? 1 : 0;
	}

	@Override
	int getMinValue() {
		return 1;
	}

	public void clampValue(int unused) {
		// Because MODE_ON is forced first, the range check below leaves it alone outside the game.
		// In game, 0 and 1 are kept and 5 becomes 1.
		if(this.owner.getOwner(2136350061) != ClientState2.inGame) {
			this.value = ToggleSetting.MODE_ON * -168053801;
		}

		if(192802791 * this.value != 0 && this.value * 192802791 != 1) {
			this.value = this.defaultValue((byte)1) * -168053801;
		}

	}

	public int getCurrentValue() {
		return 192802791 * this.value;
	}

	public int getStoredValue() {
		return this.value * 192802791;
	}

	static void sendNameMessage(int worldValue, String name, String displayName, int unused) {
		// When there is no connection, nothing is built or sent.
		if (client.connection != null) {
			OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.NAME_MESSAGE, client.connection.cipher, 1605107560);
			// The leading byte is one plus the encoded lengths of both strings. displayName is
			// written before name, and worldValue comes last.
			packet.buffer.writeByte(1 + FloorShadowIdHolder.getEncodedLength(name, 1264252115) + FloorShadowIdHolder.getEncodedLength(displayName, 1264252115), 1026315847);
			packet.buffer.writeString(displayName, -1414705496);
			packet.buffer.writeString(name, 259782598);
			packet.buffer.writeByte(worldValue, (byte) -128);
			client.connection.addPacketLast(packet, -2145492759);
		}
	}

	public ToggleSetting(int initialValue, ClientSettings owner) {
		super(initialValue, owner);
	}

	public ToggleSetting(ClientSettings owner) {
		super(owner);
	}

	@Override
	void setMode(int newValue) {
		this.value = newValue * -168053801;
	}

	/**
	 * This runs the same steps as clampValue and refresh.
	 */
	public void syncValue() {
		if(this.owner.getOwner(1173378472) != ClientState2.inGame) {
			this.value = ToggleSetting.MODE_ON * -168053801;
		}

		if(192802791 * this.value != 0 && this.value * 192802791 != 1) {
			this.value = this.defaultValue((byte)1) * -168053801;
		}

	}

	@Override
	int getMaxValue() {
		return 1;
	}

	@Override
	public int getStatus(int mode, byte unused) {
		if(this.owner.getOwner(1574735723) == ClientState2.inGame) {
			// For example, in game with mode 0, the answer is 2 if stateSetting is at MODE_ON,
			// primaryState is at MODE_ON or lockedValue is above 0. Mode 1 gives 1 without
			// checking any of them.
			if(ToggleSetting.MODE_OFF == mode) {
				if(this.owner.stateSetting.getStateIndexed((short) 1000) == ToggleSetting.MODE_ON) {
					return 2;
				}

				if(this.owner.primaryState.getModeWithArg(-389811465) == ToggleSetting.MODE_ON) {
					return 2;
				}

				if(this.owner.lockedValue.getValue((byte)-16) > 0) {
					return 2;
				}
			}

			return 1;
		}

		return 3;
	}

	@Override
	public int getStateFor(int mode) {
		if(this.owner.getOwner(1604435911) == ClientState2.inGame) {
			if(ToggleSetting.MODE_OFF == mode) {
				if(this.owner.stateSetting.getStateIndexed((short) 1000) == ToggleSetting.MODE_ON) {
					return 2;
				}

				if(this.owner.primaryState.getModeWithArg(-1574449365) == ToggleSetting.MODE_ON) {
					return 2;
				}

				if(this.owner.lockedValue.getValue((byte)31) > 0) {
					return 2;
				}
			}

			return 1;
		}

		return 3;
	}

	@Override
	public int getLevel(int mode) {
		if(this.owner.getOwner(1527542914) == ClientState2.inGame) {
			if(ToggleSetting.MODE_OFF == mode) {
				if(this.owner.stateSetting.getStateIndexed((short) 1000) == ToggleSetting.MODE_ON) {
					return 2;
				}

				if(this.owner.primaryState.getModeWithArg(-1928785284) == ToggleSetting.MODE_ON) {
					return 2;
				}

				if(this.owner.lockedValue.getValue((byte)-48) > 0) {
					return 2;
				}
			}

			return 1;
		}

		return 3;
	}

	@Override
	public int getMode(int mode) {
		if(this.owner.getOwner(1098819454) == ClientState2.inGame) {
			if(ToggleSetting.MODE_OFF == mode) {
				if(this.owner.stateSetting.getStateIndexed((short) 1000) == ToggleSetting.MODE_ON) {
					return 2;
				}

				if(this.owner.primaryState.getModeWithArg(-1136421519) == ToggleSetting.MODE_ON) {
					return 2;
				}

				if(this.owner.lockedValue.getValue((byte)-67) > 0) {
					return 2;
				}
			}

			return 1;
		}

		return 3;
	}

	public int getValue() {
		return 192802791 * this.value;
	}

	public int getValueFor(int unused) {
		return 192802791 * this.value;
	}

	public void refresh() {
		if(this.owner.getOwner(1171901731) != ClientState2.inGame) {
			this.value = ToggleSetting.MODE_ON * -168053801;
		}

		if(192802791 * this.value != 0 && this.value * 192802791 != 1) {
			this.value = this.defaultValue((byte)1) * -168053801;
		}

	}

	public boolean isAvailable(short unused) {
		// Returns true only while the owner reports ClientState2.inGame. isEnabled makes the same
		// test but returns 1 or 0.
		return this.owner.getOwner(1708745662) == ClientState2.inGame;
	}

	@Override
	int defaultValue(byte unused) {
		// MODE_ON is also what the clamp methods force outside the game, so a reset always yields
		// 1.
		return ToggleSetting.MODE_ON;
	}

}
