public class ScriptStackOps {

	public static final int stateCode3 = 3;
	public static final int stateCode24 = 24;
	public static final int stateCode20 = 20;
	public static final int stateCode17 = 17;
	public static final int stateCode1 = 1;
	public static final int stateCode19 = 19;
	public static final int stateCode21 = 21;
	public static final int stateCode23 = 23;
	public static final int stateCode22 = 22;
	public static final int stateCode14 = 14;
	public static final int stateCode4 = 4;
	public static final int stateCode26 = 26;
	public static final int stateCode7 = 7;
	public static final int stateCode11 = 11;
	public static final int stateCode29 = 29;
	public static final int stateCode6 = 6;
	public static final int stateCode9 = 9;
	public static final int stateCode28 = 28;
	public static final int stateCode15 = 15;
	public static final int stateCode8 = 8;
	public static final int stateCode27 = 27;
	public static final int stateCode13 = 13;
	public static final int stateCode25 = 25;
	public static final int stateCode16 = 16;
	public static final int stateCode5 = 5;
	public static final int stateCode10 = 10;

	public static int sharedCounter;

	/**
	 * The constructor always throws, so this class is used only through its static members.
	 */
	ScriptStackOps() throws Throwable {
		throw new Error();
	}

	/**
	 * Moves the scroll offset halfway toward -24 once, marking it as changed.
	 *
	 */
	public static final void easeScrollOffset(byte unused) {
		// The applied flag makes this a one-time step: later calls leave the offset alone until
		// the flag is cleared elsewhere.
		if (!client.scrollEaseApplied) {
			// This halves the distance to -24. For example, an offset of 0 becomes -12, and -20
			// becomes -22.
			client.scrollOffset += (-24.0F - client.scrollOffset) / 2.0F;
			client.scrollOffsetChanged = true;
			client.scrollEaseApplied = true;
		}
	}

	/**
	 * Pushes 1 onto the integer stack if the setting is enabled, otherwise 0.
	 *
	 */
	static final void pushFlagResult(ScriptStack stack, int unused) {
		// The pointer is raised before the write, so the value lands in the new top slot, one
		// below the updated pointer.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.stateSetting.isAvailableFor((byte) 1) ? 1 : 0;
	}

	/**
	 * Decompresses and decodes the packed data; returns false if that fails.
	 *
	 */
	static boolean tryLoadPackedData(byte unused) {
		try {
			final GzipDecompressor decompressor = new GzipDecompressor();
			final byte[] decompressed = decompressor.decompress(AssetGroup.data, 1798123165);
			AtmosphereSettings.decodeImageBytes(decompressed, 1905112733);
			return true;
		} catch (final Exception ex) {
			return false;
		}
	}

	/**
	 * Pops a name from the object stack and three flags from the integer stack, encodes the flags as bits and queues
	 * a packet carrying the name and the flag bits on the game connection.
	 *
	 */
	static final void sendNamedRequest(ScriptStack stack, int unused) {
		// Both stacks are lowered before reading. The name and the three flags are then read
		// upward from the new pointers, and nothing is pushed back.
		stack.objectStackPointer -= 1359623063;
		stack.intStackPointer -= 575214041;
		final String requestName = (String) stack.objectStack[stack.objectStackPointer * 2010348583];
		final boolean flagA = 1 == stack.intStack[stack.intStackPointer * 857676603];
		final boolean flagB = stack.intStack[857676603 * stack.intStackPointer + 1] == 1;
		final boolean flagC = stack.intStack[stack.intStackPointer * 857676603 + 2] == 1;
		final OutgoingPacket packet = AnimatedObject.createBufferedStream(PacketType.namedRequest, client.connection.cipher, 1197102522);
		// The length written covers the encoded name plus one more byte, and it must come before
		// the string itself.
		packet.buffer.writeByte(StringEncoder.encodedLength(requestName, 395296522) + 1, -2004593165);
		packet.buffer.writeString(requestName, (byte)72);
		// Each flag sets its own bit. For example, flagA and flagC set gives 1 | 4 = 5.
		int flags = 0;
		if (flagA) {
			flags |= 1;
		}

		if (flagB) {
			flags |= 2;
		}

		if (flagC) {
			flags |= 4;
		}

		packet.buffer.writeByte(flags, -37229016);
		client.connection.addPacketLast(packet, -1997958218);
	}

	/**
	 * Pushes a conditionally-selected string onto the string stack. Pops two strings (a, b) and a condition integer,
	 * then pushes a if the condition equals 1, otherwise pushes b.
	 *
	 */
	static final void selectStringByCondition(ScriptStack stack, int unused) {
		// After this adjustment the two strings sit at the pointer and the slot above it. The push
		// below reuses the lower slot.
		stack.objectStackPointer -= -1575721170;
		final String condition = (String) stack.objectStack[stack.objectStackPointer * 2010348583];
		final String fallback = (String) stack.objectStack[stack.objectStackPointer * 2010348583 + 1];
		if (stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603] == 1) {
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = condition;
		} else {
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = fallback;
		}
	}

	/**
	 * Returns an object to a shared pool. Clears its entity reference and, if the pool holds fewer than 200 entries,
	 * pushes it back onto the pool for reuse.
	 *
	 */
	static void returnToPool(ObjectCollisionChecker checkerWrapper, byte unused) {
		// The entity is cleared even when the pool is full and the checker is dropped, so no stale
		// entity stays reachable through it.
		checkerWrapper.entity = null;
		// The size check and the push happen under the same lock, so concurrent returns cannot
		// grow the pool past 200.
		synchronized (ObjectCollisionChecker.pool) {
			if (ObjectCollisionChecker.pool.size() < 200) {
				ObjectCollisionChecker.pool.push(checkerWrapper);
			}

		}
	}
}
