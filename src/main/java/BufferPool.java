/**
 * Keeps static stacks of free byte arrays grouped by exact length and hands them out again,
 * alongside static helpers for script opcodes, packet reading and widget layout. The acquire
 * methods pop the most recently released array of the requested length: 100, 5000 and 30000 have
 * fixed stacks, and any length listed in FeatureCheck.extraSizes uses RsaKeys.extraBuffers with
 * extraCounts. A new zeroed array is allocated only when no pooled one matches; a reused array
 * keeps whatever its last user wrote. The release methods push an array back while its stack has
 * room and otherwise let it go. Every pool method is synchronized on the class, so threads sharing
 * these static stacks see consistent counts.
 */
public class BufferPool {
	// Counters are stored scaled by obfuscation multipliers and decoded on every use.
	static int largeCount = 0;
	/**
	 * Fill count of mediumBuffers, read through the same multiply-on-use scheme as the other
	 * counters.
	 */
	static int mediumCount = 0;
	/**
	 * Free 5000-byte arrays; slots below the decoded count hold arrays and the rest are null.
	 */
	static byte[][] mediumBuffers = new byte[250][];
	static int smallCount = 0;
	/**
	 * Free 100-byte arrays, up to 1000 of them.
	 */
	static byte[][] smallBuffers = new byte[1000][];
	/**
	 * Free 30000-byte arrays, up to 50 of them.
	 */
	static byte[][] largeBuffers = new byte[50][];
	/**
	 * Fill count for each row of RsaKeys.extraBuffers, indexed like FeatureCheck.extraSizes; it
	 * must be non-null and at least that long whenever extraBuffers is non-null.
	 */
	public static int[] extraCounts;

	/**
	 * Only an exact length match is taken from a pool; asking for 101 bytes never reuses a
	 * 100-byte array.
	 */
	public static synchronized byte[] acquireBuffer(int size) {
		byte[] buffer;
		if (size == 100 && -1353948597 * smallCount > 0) {
			// The counter is lowered before indexing, so the read slot is the top entry.
			buffer = smallBuffers[(smallCount -= 1931204451) * -1353948597];
			// Clearing the slot means the pool no longer holds the array it has just handed out.
			smallBuffers[-1353948597 * smallCount] = null;
			return buffer;
		}
		if (5000 == size && 1937196993 * mediumCount > 0) {
			buffer = mediumBuffers[(mediumCount -= 1755891777) * 1937196993];
			mediumBuffers[mediumCount * 1937196993] = null;
			return buffer;
		}
		if (30000 == size && largeCount * 2041404923 > 0) {
			buffer = largeBuffers[(largeCount -= 1523787059) * 2041404923];
			largeBuffers[largeCount * 2041404923] = null;
			return buffer;
		}
		// Extra sizes are checked in order, and the first entry with a matching length and a
		// non-empty stack supplies the array.
		if (RsaKeys.extraBuffers != null) {
			for (int i = 0; i < FeatureCheck.extraSizes.length; i++) {
				if (FeatureCheck.extraSizes[i] == size && extraCounts[i] > 0) {
					buffer = RsaKeys.extraBuffers[i][--extraCounts[i]];
					RsaKeys.extraBuffers[i][extraCounts[i]] = null;
					return buffer;
				}
			}
		}
		// Reached when the length has no pool or its stack is empty.
		return new byte[size];
	}

	/**
	 * Same lookup as acquireBuffer(int); the short argument plays no part.
	 */
	public static synchronized byte[] acquireBuffer(int size, short unused) {
		byte[] buffer;
		if (size == 100 && -1353948597 * smallCount > 0) {
			buffer = smallBuffers[(smallCount -= 1931204451) * -1353948597];
			smallBuffers[-1353948597 * smallCount] = null;
			return buffer;
		}
		if (5000 == size && 1937196993 * mediumCount > 0) {
			buffer = mediumBuffers[(mediumCount -= 1755891777) * 1937196993];
			mediumBuffers[mediumCount * 1937196993] = null;
			return buffer;
		}
		if (30000 == size && largeCount * 2041404923 > 0) {
			buffer = largeBuffers[(largeCount -= 1523787059) * 2041404923];
			largeBuffers[largeCount * 2041404923] = null;
			return buffer;
		}
		if (RsaKeys.extraBuffers != null) {
			for (int i = 0; i < FeatureCheck.extraSizes.length; i++) {
				if (FeatureCheck.extraSizes[i] == size && extraCounts[i] > 0) {
					buffer = RsaKeys.extraBuffers[i][--extraCounts[i]];
					RsaKeys.extraBuffers[i][extraCounts[i]] = null;
					return buffer;
				}
			}
		}
		return new byte[size];
	}

	/**
	 * Same lookup as acquireBuffer(int), under another name.
	 */
	public static synchronized byte[] acquireBuffer2(int size) {
		byte[] buffer;
		if (size == 100 && -1353948597 * smallCount > 0) {
			buffer = smallBuffers[(smallCount -= 1931204451) * -1353948597];
			smallBuffers[-1353948597 * smallCount] = null;
			return buffer;
		}
		if (5000 == size && 1937196993 * mediumCount > 0) {
			buffer = mediumBuffers[(mediumCount -= 1755891777) * 1937196993];
			mediumBuffers[mediumCount * 1937196993] = null;
			return buffer;
		}
		if (30000 == size && largeCount * 2041404923 > 0) {
			buffer = largeBuffers[(largeCount -= 1523787059) * 2041404923];
			largeBuffers[largeCount * 2041404923] = null;
			return buffer;
		}
		if (RsaKeys.extraBuffers != null) {
			for (int i = 0; i < FeatureCheck.extraSizes.length; i++) {
				if (FeatureCheck.extraSizes[i] == size && extraCounts[i] > 0) {
					buffer = RsaKeys.extraBuffers[i][--extraCounts[i]];
					RsaKeys.extraBuffers[i][extraCounts[i]] = null;
					return buffer;
				}
			}
		}
		return new byte[size];
	}

	/**
	 * Always throws, so the class is never instantiated and every member is used statically.
	 */
	BufferPool() throws Throwable {
		throw new Error();
	}

	/**
	 * A null argument throws NullPointerException at the first length read.
	 */
	public static synchronized void releaseBuffer(byte[] buffer) {
		// The count is compared with the stack's capacity before the push, so a full stack never
		// overflows; the array is stored at the old count, which becomes the new top.
		if (100 == buffer.length && -1353948597 * smallCount < 1000) {
			smallBuffers[(smallCount += 1931204451) * -1353948597 - 1] = buffer;
		} else if (5000 == buffer.length && mediumCount * 1937196993 < 250) {
			mediumBuffers[(mediumCount += 1755891777) * 1937196993 - 1] = buffer;
		} else if (30000 == buffer.length && 2041404923 * largeCount < 50) {
			largeBuffers[(largeCount += 1523787059) * 2041404923 - 1] = buffer;
		} else if (RsaKeys.extraBuffers != null) {
			for (int i = 0; i < FeatureCheck.extraSizes.length; i++) {
				if (buffer.length == FeatureCheck.extraSizes[i] && extraCounts[i] < RsaKeys.extraBuffers[i].length) {
					// Stores at the current count, then raises it, matching the pre-decrement pop
					// in acquireBuffer.
					RsaKeys.extraBuffers[i][extraCounts[i]++] = buffer;
					// Stops after the first matching size so the array is not pooled twice; with
					// no room anywhere it is simply dropped.
					break;
				}
			}
		}
	}

	/**
	 * Same push logic as releaseBuffer.
	 */
	public static synchronized void releaseBuffer2(byte[] buffer) {
		if (100 == buffer.length && -1353948597 * smallCount < 1000) {
			smallBuffers[(smallCount += 1931204451) * -1353948597 - 1] = buffer;
		} else if (5000 == buffer.length && mediumCount * 1937196993 < 250) {
			mediumBuffers[(mediumCount += 1755891777) * 1937196993 - 1] = buffer;
		} else if (30000 == buffer.length && 2041404923 * largeCount < 50) {
			largeBuffers[(largeCount += 1523787059) * 2041404923 - 1] = buffer;
		} else if (RsaKeys.extraBuffers != null) {
			for (int i = 0; i < FeatureCheck.extraSizes.length; i++) {
				if (buffer.length == FeatureCheck.extraSizes[i] && extraCounts[i] < RsaKeys.extraBuffers[i].length) {
					RsaKeys.extraBuffers[i][extraCounts[i]++] = buffer;
					break;
				}
			}
		}
	}

	/**
	 * Same push logic as releaseBuffer.
	 */
	public static synchronized void releaseBuffer3(byte[] buffer) {
		if (100 == buffer.length && -1353948597 * smallCount < 1000) {
			smallBuffers[(smallCount += 1931204451) * -1353948597 - 1] = buffer;
		} else if (5000 == buffer.length && mediumCount * 1937196993 < 250) {
			mediumBuffers[(mediumCount += 1755891777) * 1937196993 - 1] = buffer;
		} else if (30000 == buffer.length && 2041404923 * largeCount < 50) {
			largeBuffers[(largeCount += 1523787059) * 2041404923 - 1] = buffer;
		} else if (RsaKeys.extraBuffers != null) {
			for (int i = 0; i < FeatureCheck.extraSizes.length; i++) {
				if (buffer.length == FeatureCheck.extraSizes[i] && extraCounts[i] < RsaKeys.extraBuffers[i].length) {
					RsaKeys.extraBuffers[i][extraCounts[i]++] = buffer;
					break;
				}
			}
		}
	}

	/**
	 * Same push logic as releaseBuffer.
	 */
	public static synchronized void releaseBuffer4(byte[] buffer) {
		if (100 == buffer.length && -1353948597 * smallCount < 1000) {
			smallBuffers[(smallCount += 1931204451) * -1353948597 - 1] = buffer;
		} else if (5000 == buffer.length && mediumCount * 1937196993 < 250) {
			mediumBuffers[(mediumCount += 1755891777) * 1937196993 - 1] = buffer;
		} else if (30000 == buffer.length && 2041404923 * largeCount < 50) {
			largeBuffers[(largeCount += 1523787059) * 2041404923 - 1] = buffer;
		} else if (RsaKeys.extraBuffers != null) {
			for (int i = 0; i < FeatureCheck.extraSizes.length; i++) {
				if (buffer.length == FeatureCheck.extraSizes[i] && extraCounts[i] < RsaKeys.extraBuffers[i].length) {
					RsaKeys.extraBuffers[i][extraCounts[i]++] = buffer;
					break;
				}
			}
		}
	}

	/**
	 * Reads one unsigned type byte, maps it to a HashType and builds the matching component, whose
	 * constructor reads the rest of its data from the same buffer.
	 */
	static ActorBase readTypedComponent(RSByteBuffer buffer, byte unused) {
		int componentType = buffer.readUnsignedByte();
		HashType type = RendererFactory2.findById(componentType, (byte) 124);
		ActorBase component = null;
		// An ordinal with no case below leaves component null, and null is what the caller
		// receives.
		switch (type.ordinal * -867846521) {
		case 22: {
			component = new ActorBaseSub6(buffer);
			break;
		}
		case 0: {
			// Ordinals 0, 11, 8 and 13 all build ActorBaseSub8, told apart only by the two int
			// arguments (1,1), (1,0), (0,1) and (0,0).
			component = new ActorBaseSub8(buffer, 1, 1);
			break;
		}
		case 11: {
			component = new ActorBaseSub8(buffer, 1, 0);
			break;
		}
		case 7: {
			component = new ActorBaseSub13(buffer);
			break;
		}
		case 21: {
			component = new ActorBaseSub18(buffer);
			break;
		}
		case 15: {
			component = new ClipRectActor(buffer);
			break;
		}
		case 8: {
			component = new ActorBaseSub8(buffer, 0, 1);
			break;
		}
		case 27: {
			// Ordinals 27 and 17 share ActorBaseSub14, differing only in the boolean.
			component = new ActorBaseSub14(buffer, true);
			break;
		}
		case 14: {
			component = new ActorBaseSub9(buffer);
			break;
		}
		case 18: {
			component = new ActorBaseSub1(buffer);
			break;
		}
		case 6: {
			component = new ActorBaseSub12(buffer);
			break;
		}
		case 4: {
			component = new ActorBaseSub17(buffer);
			break;
		}
		case 2: {
			component = new ActorBaseSub3(buffer);
			break;
		}
		case 13: {
			component = new ActorBaseSub8(buffer, 0, 0);
			break;
		}
		case 17: {
			component = new ActorBaseSub14(buffer, false);
			break;
		}
		case 19: {
			component = new ActorBaseSub10(buffer);
			break;
		}
		case 9: {
			component = new ActorBaseSub21Sub1(buffer);
			break;
		}
		case 3: {
			component = new ActorBaseSub15(buffer);
			break;
		}
		case 25: {
			component = new ActorBaseSub5(buffer);
			break;
		}
		case 5: {
			component = new ActorBaseSub7(buffer);
			break;
		}
		case 20: {
			component = new AnimationActor(buffer);
			break;
		}
		case 16: {
			component = new ActorBaseSub19(buffer);
			break;
		}
		case 24: {
			component = new ActorBaseSub16(buffer);
			break;
		}
		case 10: {
			component = new ActorBaseSub4(buffer);
			break;
		}
		case 23: {
			component = new ActorBaseSub21Sub2(buffer);
			break;
		}
		case 29: {
			component = new ActorBaseSub23(buffer);
			break;
		}
		case 28: {
			component = new ActorBaseSub22(buffer);
			break;
		}
		case 26: {
			component = new ActorBaseSub11(buffer);
			break;
		}
		}
		return component;
	}

	/**
	 * Pops one string off the object stack and sets client.chatError as the result code.
	 */
	static final void handleChatInput(ScriptStack scriptStack, int unused) {
		String string = (String) scriptStack.objectStack[(scriptStack.objectStackPointer -= 1359623063)
				* 2010348583];
		// The game-state and busy checks come first, so -5 wins over the length check.
		if (1342406391 * client.gameState != 8 || AppFlags.isBusy(1956951106)) {
			client.chatError = -5;
		} else if (string.length() > 20) {
			client.chatError = -4;
		} else {
			// -1 is set before the packet is queued.
			client.chatError = -1;
			OutgoingPacket request = AnimatedObject.createBufferedStream(PacketType.LOGIN_PACKET,
					client.connection.cipher, 1207808714);
			// placeholder byte, later overwritten with the payload length
			request.buffer.writeByte(0, -1611553228);
			// The position is taken after the placeholder, so the difference below counts only the
			// string's bytes.
			int i = -463893485 * request.buffer.position;
			request.buffer.writeString(string, (byte) 90);
			// Example: if the position is 10 after the placeholder and 16 after the string, 6 is
			// passed as the size.
			request.buffer.writeSizeByte(request.buffer.position * -463893485 - i, (byte) -3);
			client.connection.addPacketLast(request, -2118859283);
		}
	}

	/**
	 * Recomputes the widget's size from its base values and the parent's size. A change event
	 * is queued only when force is set, onChange is present and the position actually moved.
	 */
	static void updateWidgetPosition(LocationDefinition widget, int parentWidth, int parentHeight,
			boolean force, byte unused) {
		// Captured before any mode runs so the final comparison sees the size from before this
		// call.
		int oldX = widget.width * -712446247;
		int oldY = -1603618007 * widget.height;

		if (widget.firstMode == 0) {
			widget.width = widget.xBase * -1906916439;
		} else if (1 == widget.firstMode) {
			widget.width = -536694423 * (parentWidth - -533006271 * widget.xBase);
		} else if (widget.firstMode == 2) {
			// Mode 2 scales the parent by base/16384; a base of 8192 with a parent of 512 gives
			// 8192*512 >> 14 = 256, half the parent.
			widget.width = (-533006271 * widget.xBase * parentWidth >> 14) * -536694423;
		}
		if (widget.secondMode == 0) {
			widget.height = -774044917 * widget.yBase;
		} else if (widget.secondMode == 1) {
			// Mode 1 fills the parent minus the base, so a parent of 300 and a base of 20 gives
			// 280.
			widget.height = (parentHeight - widget.yBase * 808224195) * -1330245351;
		} else if (widget.secondMode == 2) {
			widget.height = (808224195 * widget.yBase * parentHeight >> 14) * -1330245351;
		}
		// Mode 4 derives x from the y just computed, scaled by the widget's worldX /
		// worldY ratio. y must therefore be settled first. A worldY of zero
		// throws ArithmeticException.
		if (widget.firstMode == 4) {
			widget.width = -670722703 * widget.worldX * (widget.height * -1603618007)
					/ (-655755953 * widget.worldY) * -536694423;
		}
		if (4 == widget.secondMode) {
			widget.height = widget.worldY * -655755953 * (-712446247 * widget.width)
					/ (-670722703 * widget.worldX) * -1330245351;
		}
		// With debugLayout set, a widget whose settings mask is non-zero or whose type is 0 gets
		// fixed fallback sizes in place of tiny or non-positive ones.
		if (client.debugLayout
				&& (client.getWidgetSettings(widget).mask * -519848529 != 0 || -1395336369 * widget.type == 0)) {
			// When both sides are under 5 both are replaced; otherwise only a side at or below
			// zero is.
			if (widget.height * -1603618007 < 5 && widget.width * -712446247 < 5) {
				widget.height = 1938707837;
				widget.width = 1611495181;
			} else {
				if (-1603618007 * widget.height <= 0) {
					widget.height = 1938707837;
				}
				if (-712446247 * widget.width <= 0) {
					widget.width = 1611495181;
				}
			}
		}
		// A widget whose render type matches the root marker becomes client.focusedWidget on every
		// recompute.
		if (LocationDefinition.rootMarker * -2127854319 == 2035485209 * widget.renderType) {
			client.focusedWidget = widget;
		}
		if (force && widget.onChange != null
				&& (oldX != -712446247 * widget.width || widget.height * -1603618007 != oldY)) {
			ScriptEvent event = new ScriptEvent();
			event.locationA = widget;
			event.values = widget.onChange;
			client.scriptEvents.addLast3(event, (byte) -11);
		}
	}

	/**
	 * Builds one settings bitmask and hands it to each cache and loader in turn.
	 */
	public static void updateSettingsFlags(int opcode) {
		int flags = 0;
		// A sprite value of 1 turns on bits 0x01, 0x02, 0x04, 0x10 and 0x20 together; any other
		// value leaves all five clear.
		if (ClientState.preferences.spriteState.getSpriteValue((byte) 14) == 1) {
			flags |= 1;
			flags |= 0x10;
			flags |= 0x20;
			flags |= 2;
			flags |= 4;
		}
		// 0x40 is set independently, only when the indexed value is 0.
		if (ClientState.preferences.indexedState.getValueIndexed(-25944387) == 0) {
			flags |= 0x40;
		}
		CachedDefinition.resetFlags(flags, 1928451356);
		client.world.getObjectLoader(472274737).setLimitedCapacity(flags, 527909807);
		LocationDefinition.requestWorker.getActiveHandler(-1853332334).getObjectLoader(472274737).setLimitedCapacity(flags, 508709730);
		ObjectLoaderHolder.loader.applyFlags(flags, -1845694371);
		CacheLoaderHolder.cacheLoader.setKeyAndTrim(flags, (byte) -52);
		ModelStoreHolder.modelStore.update(flags, (byte) -81);
		Clock.setActiveIndex(flags, (byte) -24);
		ScriptHelper.setConfigValue(flags, 1308427860);
		CharCaseMapper.setCaseFlags(flags, -1929908581);
		AppletMethodType.resetCaches(flags, (byte) 106);
		ActorBaseSub1.applyMask(flags, (byte) -72);
		// The world is rebuilt only after every consumer has applied the mask.
		client.world.rebuild(1967903740);
	}

	/**
	 * Pops a widget id; the bits above 16 pick the WidgetEntries group, so id 0x00A50003 uses
	 * group 0xA5.
	 */
	static final void handleWidgetEntry(ScriptStack scriptStack, byte unused) {
		int widgetId = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition widget = VarBitCache.getCachedObject(widgetId, (byte) 31);
		WidgetEntries entries = ScriptTable.widgetEntries[widgetId >> 16];
		WorldEntity.setTargetOffsets(widget, entries, scriptStack, 2011776291);
	}

	/**
	 * Forwards to FriendIgnoreList.filterNames with -1 and true fixed in the extra positions.
	 */
	public static void filterChat(String first, boolean flag, int value, String second,
			int unused) {
		FriendIgnoreList.filterNames(first, flag, value, -1, second, true, 1957338856);
	}

	/**
	 * Resets the pending player count, reads sync flags and player updates from the buffer, then
	 * insists the reads ended exactly at expected.
	 */
	static final void checkBufferPosition(PacketBuffer buffer, int expected, short unused) {
		PlayerSyncReader.pendingPlayerCount = 0;
		ShortNode.readSyncFlags(buffer, -1878043949);
		ServiceHolder.updateLocalPlayers(buffer, 1904938434);
		// A mismatch throws RuntimeException carrying the actual position and the expected value,
		// so a misread update is not silently accepted.
		if (-463893485 * buffer.position != expected) {
			throw new RuntimeException(-463893485 * buffer.position + " " + expected);
		}
	}

	/**
	 * Pops a widget id the same way as handleWidgetEntry but passes the widget and its group to
	 * ClientState.applyFrame.
	 */
	static final void applyWidgetScript(ScriptStack scriptStack, int i) {
		int widgetId = scriptStack.intStack[(scriptStack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition widget = VarBitCache.getCachedObject(widgetId, (byte) 118);
		WidgetEntries entries = ScriptTable.widgetEntries[widgetId >> 16];
		ClientState.applyFrame(widget, entries, scriptStack, (byte) 1);
	}
}
