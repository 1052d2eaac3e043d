/**
 * Matches one fixed tile coordinate against a list of located entries, and also carries separate
 * static helpers for script branching, widget events and outgoing packets. The target x and y are
 * set in the constructor, typically through the readPair factories, each of which reads two
 * unsigned bytes, x first. All four isTargetPresent variants run the same scan and ignore their
 * entity, context and flag arguments. Both coordinates are stored multiplied by a constant and
 * multiplied again before being compared with an entry's tile x and y.
 */
public class LocationMatcher implements MatchCondition {
	int			   targetY;
	int			   targetX;

	@Override
	public boolean isTargetPresent(SceneEntity entity, LocatedEntry[] entries, int count, ConditionContext context) {
		// Scans at most count entries and never past the array end, skipping null slots. An empty
		// array or a count of zero or less returns false. The first entry whose tile x and tile y
		// both match returns true.
		for (int index = 0; index < count && index < entries.length; index++) {
			LocatedEntry entry = entries[index];
			if (entry != null && entry.getTileX(420856606) == 159306019 * targetX
			    && entry.getTileY(1430262913) == 333394865 * targetY)
				return true;
		}

		return false;
	}

	@Override
	public boolean isTargetPresentWithFlag(SceneEntity entity, LocatedEntry[] entries, int count, ConditionContext context, int flag) {
		// Runs the same scan as isTargetPresent; flag has no effect on the result.
		for (int index = 0; index < count && index < entries.length; index++) {
			LocatedEntry entry = entries[index];
			if (entry != null && entry.getTileX(420856606) == 159306019 * targetX
			    && entry.getTileY(1430262913) == 333394865 * targetY)
				return true;
		}

		return false;
	}

	@Override
	public boolean isTargetPresentAlt(SceneEntity entity, LocatedEntry[] entries, int count, ConditionContext context) {
		for (int index = 0; index < count && index < entries.length; index++) {
			LocatedEntry entry = entries[index];
			if (entry != null && entry.getTileX(420856606) == 159306019 * targetX
			    && entry.getTileY(1430262913) == 333394865 * targetY)
				return true;
		}

		return false;
	}

	@Override
	public boolean isTargetPresentAlt2(SceneEntity entity, LocatedEntry[] entries, int count, ConditionContext context) {
		for (int index = 0; index < count && index < entries.length; index++) {
			LocatedEntry entry = entries[index];
			if (entry != null && entry.getTileX(420856606) == 159306019 * targetX
			    && entry.getTileY(1430262913) == 333394865 * targetY)
				return true;
		}

		return false;
	}

	LocationMatcher(int x, int y) {
		// Both inputs come from unsigned bytes (0..255) in the factories. Each coordinate is
		// stored multiplied by its own constant.
		targetX = x * -1271535989;
		targetY = y * -2017643183;
	}

	static LocationMatcher readPairOne(RSByteBuffer buffer) {
		// Reads x before y; swapping these two reads would transpose the target.
		int x = buffer.readUnsignedByte();
		int y = buffer.readUnsignedByte();
		return new LocationMatcher(x, y);
	}

	static LocationMatcher readPairTwo(RSByteBuffer buffer) {
		int x = buffer.readUnsignedByte();
		int y = buffer.readUnsignedByte();
		return new LocationMatcher(x, y);
	}

	static LocationMatcher readPairThree(RSByteBuffer buffer) {
		int x = buffer.readUnsignedByte();
		int y = buffer.readUnsignedByte();
		return new LocationMatcher(x, y);
	}

	static LocationMatcher readPairFour(RSByteBuffer buffer) {
		int x = buffer.readUnsignedByte();
		int y = buffer.readUnsignedByte();
		return new LocationMatcher(x, y);
	}

	static LocationMatcher readPairFive(RSByteBuffer buffer) {
		int x = buffer.readUnsignedByte();
		int y = buffer.readUnsignedByte();
		return new LocationMatcher(x, y);
	}

	static final void branchIfArraysDiffer(ScriptStack stack, int unused) {
		// Pops two ints and compares them. When they differ, seedValue is offset by the operand
		// stored at its current index in intOperands; when they are equal, seedValue is left
		// unchanged.
		stack.intStackPointer -= -1048179738;
		if (stack.intStack[857676603 * stack.intStackPointer] != stack.intStack[1 + stack.intStackPointer
		    * 857676603])
			stack.seedValue += -136342415 * stack.intOperands[154250385 * stack.seedValue];
	}

	static void setupWidgetState(OpcodeGroup group, int x, int y, ScriptStack stack, int unused) {
		// A null definition only decrements the counter, and no script runs.
		ScriptDefinition tile = ObjectDefinitionCache.getObjectDefinition(group, x, y);
		if (tile == null) {
			ScriptCounter.decreaseCounter((byte) 0);
		} else {
			// Both local arrays are sized from the definition's width and height before any slot
			// is filled.
			stack.intLocals = new int[tile.width * -568658989];
			stack.objectLocals = new Object[tile.height * 1004792045];
			// For enter, hover and leave events, locals 0 and 1 receive the mouse snapshot
			// position. With no current location definition the offsets stay 0, so the raw mouse
			// position is used.
			if (OpcodeGroup.enterEvent == tile.group || OpcodeGroup.hoverEvent == tile.group
			    || tile.group == OpcodeGroup.leaveEvent) {
				// position relative to the current location definition, if any
				int offsetX = 0;
				int offsetY = 0;
				if (LocationHolder.locationDefinition != null) {
					offsetX = LocationHolder.locationDefinition.x * 349881887;
					offsetY = LocationHolder.locationDefinition.y * -821487411;
				}

				stack.intLocals[0] = client.mouse.getSnapshotXOf(1184679208) - offsetX;
				stack.intLocals[1] = client.mouse.getSnapshotYOf(-1336292803) - offsetY;
			} else if (tile.group == OpcodeGroup.GROUP_FOUR)
				stack.intLocals[0] = stack.flagBits * -704585151;

			// Runs only after the locals are prepared, so the script sees the mouse or flag values
			// written above.
			ScriptRunner.execute(tile, 200000, stack, -2080525952);
		}
	}

	static void writeCoordinates(OutgoingPacket message, int id, int x, int y, int unused) {
		// Writes the id, then x, then y, the last two with writeShortAdd; whatever reads the
		// packet must use the same order.
		message.buffer.writeId(id, -390081890);
		message.buffer.writeShortAdd(x, -2104762279);
		message.buffer.writeShortAdd(y, -2104762279);
	}
}
