/*
 * Decodes terrain settings from an opcode stream: the constructor fills defaults, fetches one
 * archive group and hands it to decode, which reads one opcode byte at a time until 0 and lets
 * each opcode overwrite only the fields it carries. decodeAlternate and decodeSecondary repeat the
 * same opcode handling on a given buffer. The class also hosts static routines that pop script
 * arguments from a ScriptStack and push results, recycle finished effect groups, reset client path
 * state, and trace a tile line from camera to focus over collision flags to start a flood fill at
 * the first blocked tile.
 */
import java.util.Iterator;

public class TerrainConfig {

	/**
	 * Opcode 3 overwrites this with a product of the byte it reads and then sizes both slot arrays
	 * from a product of it, so the count and the array lengths are set together each time.
	 */
	public int entryCount = 1920858644;

	/**
	 * Stays null until opcode 1, opcode 3 or the default fill after the loop allocates it; opcode
	 * 1 keeps an existing array and fills its current length.
	 */
	public int[] slotValues = null;

	/**
	 * Filled only by opcode 7 as a 10 by 4 grid, where a read 65535 is stored as -1.
	 */
	public short[][] slotIds;

	/**
	 * Parallel to slotIds, each cell holding its own length-prefixed list of layer ids, empty when
	 * the count read is 0.
	 */
	public short[][][] slotLayers;

	public int cullDistance;

	public int offsetX;

	public int waterLevel;

	public boolean fogEnabled;

	public int fogColor;

	public int seed;

	public int minLevel;

	public boolean lightEnabled;

	public int lightLevel;

	/**
	 * Allocated together with slotValues at the same length in every decoder, so index i of both
	 * describes one slot.
	 */
	public int[] slotOffsets;

	public int offsetY;

	public int animSpeed;

	public boolean waterEnabled;

	public int ambientColor;

	static final int DEFAULT_SLOTS = 4;

	static final int MAX_SLOTS = 4;

	static final int LAYER_COUNT = 7;

	static final int SLOT_COUNT = 4;

	/**
	 * Uses the same opcode table as decode; opcodes above 15 match no branch, so only their opcode
	 * byte is consumed and the next byte is taken as the next opcode.
	 */
	void decodeAlternate(RSByteBuffer buffer) {
		boolean slotsRead = false;
		while (true) {
			int terrainOpcode = buffer.readUnsignedByte();
			if (terrainOpcode == 0) {
				break;
			}
			if (terrainOpcode == 1) {
				// Allocates the default four slots only if no earlier opcode did, so an opcode 3
				// earlier in the stream decides how many value and offset pairs are read here.
				if (this.slotValues == null) {
					this.entryCount = 1920858644;
					this.slotValues = new int[4];
					this.slotOffsets = new int[4];
				}
				// Reads each slot's value and offset as an adjacent pair, value first, rather than
				// all values and then all offsets.
				for (int i = 0; i < (this.slotValues).length; i++) {
					this.slotValues[i] = buffer.readEntryValue((byte) -20);
					this.slotOffsets[i] = buffer.readEntryValue((byte) 44);
				}
				// Marks the slots as supplied so the default fill after the loop is skipped.
				slotsRead = true;
			} else if (2 == terrainOpcode) {
				this.seed = 876624217 * buffer.readInt(352367584);
			} else if (terrainOpcode == 3) {
				// Allocates fresh zeroed arrays every time, so values from an earlier opcode 1 are
				// dropped; if opcode 1 already ran, slotsRead stays true and these zeros are kept.
				this.entryCount = 480214661 * buffer.readUnsignedByte();
				this.slotValues = new int[(84593229 * this.entryCount)];
				this.slotOffsets = new int[(84593229 * this.entryCount)];
			} else if (4 == terrainOpcode) {
				// Opcodes 4, 8 and 10 carry no payload; they only clear flags the constructor sets
				// to true.
				this.lightEnabled = false;
			} else if (5 == terrainOpcode) {
				this.fogColor = 1865264631 * buffer.readMedium((byte) 0);
			} else if (6 == terrainOpcode) {
				this.ambientColor = 110416319 * buffer.readMedium((byte) 0);
			} else if (terrainOpcode == 7) {
				// Opcode 7 reads a fixed 10 by 4 grid in row order; each cell is an id, a layer
				// count, then that many layer ids.
				this.slotIds = new short[10][4];
				this.slotLayers = new short[10][4][];
				for (int i = 0; i < 10; i++) {
					for (int s = 0; s < 4; s++) {
						int id = buffer.readUnsignedShort(-847435425);
						// 65535 marks an empty id and becomes -1; other ids above 32767 turn
						// negative in the short cast, 40000 being stored as -25536.
						if (id == 65535) {
							id = -1;
						}
						this.slotIds[i][s] = (short) id;
						// The count follows the cell id, and a count of 0 still creates an empty
						// array, so every grid cell is non-null after opcode 7.
						int layerCount = buffer.readUnsignedShort(1994997338);
						(this.slotLayers[i][s]) = new short[layerCount];
						for (int layer = 0; layer < layerCount; layer++) {
							int layerId = buffer.readUnsignedShort(1543057207);
							if (65535 == layerId) {
								layerId = -1;
							}
							this.slotLayers[i][s][layer] = (short) layerId;
						}
					}
				}
			} else if (terrainOpcode == 8) {
				this.fogEnabled = false;
			} else if (terrainOpcode == 9) {
				this.waterLevel = 1434747865 * buffer.readUnsignedByte();
			} else if (10 == terrainOpcode) {
				this.waterEnabled = false;
			} else if (11 == terrainOpcode) {
				this.animSpeed = -341862673 * buffer.readUnsignedByte();
			} else if (terrainOpcode == 12) {
				// Opcode 12 reads two unsigned shorts, the first for offsetX and the second for
				// offsetY.
				this.offsetX = -1630920365 * buffer.readUnsignedShort(-335940845);
				this.offsetY = -508733731
						* buffer.readUnsignedShort(-24386926); 
			} else if (terrainOpcode == 13) {
				this.minLevel = 534685065 * buffer.readUnsignedByte();
			} else if (terrainOpcode == 14) {
				this.cullDistance = 697396843 * buffer.readUnsignedByte();
			} else if (terrainOpcode == 15) {
				this.lightLevel = -1573875939 * buffer.readUnsignedByte();
			}
		}
		// Without an opcode 1 the slots get defaults: values 0 and offsets 20 apart, so four slots
		// give 0, 20, 40 and 60; if opcode 3 set a length, that length is used instead of four.
		if (!slotsRead) {
			if (this.slotValues == null) {
				this.entryCount = 1920858644;
				this.slotValues = new int[4];
				this.slotOffsets = new int[4];
			}
			for (int i = 0; i < (this.slotValues).length; i++) {
				this.slotValues[i] = 0;
				this.slotOffsets[i] = i * 20;
			}
		}
	}

	/**
	 * Sets every default before decoding so each opcode only overrides what it carries; the three
	 * flags start true because opcodes 4, 8 and 10 can only clear them.
	 */
	public TerrainConfig(ArchiveCache archiveCache) {
		this.entryCount = 1920858644;
		// slotValues starts null from its field initializer, so the decoder's null check allocates
		// default slots unless opcode 3 came first.
		this.slotOffsets = null;
		this.cullDistance = -1505379924;
		this.minLevel = 2138740260;
		this.lightLevel = 1867770315;
		this.seed = -876624217;
		this.lightEnabled = true;
		this.fogEnabled = true;
		this.waterLevel = -1425471566;
		this.waterEnabled = true;
		this.animSpeed = -1025588019;
		this.offsetX = 1630920365;
		this.offsetY = 508733731; 
		// The group id comes from the shared StringSplitter, and the whole group is decoded as one
		// opcode stream.
		byte[] terrainData = archiveCache.readGroupDataSingle(StringSplitter.sharedSplitter.groupId * -1779579065, (byte) 8);
		this.decode(new RSByteBuffer(terrainData), (byte) -7);
	}

	/**
	 * Same opcode handling and default fill as decode; only the constant arguments passed to the
	 * buffer readers differ.
	 */
	void decodeSecondary(RSByteBuffer buffer) {
		boolean slotsRead = false;
		while (true) {
			int terrainOpcode = buffer.readUnsignedByte();
			if (terrainOpcode == 0) {
				break;
			}
			if (terrainOpcode == 1) {
				if (this.slotValues == null) {
					this.entryCount = 1920858644;
					this.slotValues = new int[4];
					this.slotOffsets = new int[4];
				}
				for (int i = 0; i < (this.slotValues).length; i++) {
					this.slotValues[i] = buffer.readEntryValue((byte) -36);
					this.slotOffsets[i] = buffer.readEntryValue((byte) 15);
				}
				slotsRead = true;
			} else if (2 == terrainOpcode) {
				this.seed = 876624217 * buffer.readInt(-53641005);
			} else if (terrainOpcode == 3) {
				this.entryCount = 480214661 * buffer.readUnsignedByte();
				this.slotValues = new int[(84593229 * this.entryCount)];
				this.slotOffsets = new int[(84593229 * this.entryCount)];
			} else if (4 == terrainOpcode) {
				this.lightEnabled = false;
			} else if (5 == terrainOpcode) {
				this.fogColor = 1865264631 * buffer.readMedium((byte) 0);
			} else if (6 == terrainOpcode) {
				this.ambientColor = 110416319 * buffer.readMedium((byte) 0);
			} else if (terrainOpcode == 7) {
				this.slotIds = new short[10][4];
				this.slotLayers = new short[10][4][];
				for (int i = 0; i < 10; i++) {
					for (int s = 0; s < 4; s++) {
						int id = buffer.readUnsignedShort(-956866845);
						if (id == 65535) {
							id = -1;
						}
						this.slotIds[i][s] = (short) id;
						int layerCount = buffer.readUnsignedShort(-941889608);
						(this.slotLayers[i][s]) = new short[layerCount];
						for (int layer = 0; layer < layerCount; layer++) {
							int layerId = buffer.readUnsignedShort(1506514107);
							if (65535 == layerId) {
								layerId = -1;
							}
							this.slotLayers[i][s][layer] = (short) layerId;
						}
					}
				}
			} else if (terrainOpcode == 8) {
				this.fogEnabled = false;
			} else if (terrainOpcode == 9) {
				this.waterLevel = 1434747865 * buffer.readUnsignedByte();
			} else if (10 == terrainOpcode) {
				this.waterEnabled = false;
			} else if (11 == terrainOpcode) {
				this.animSpeed = -341862673 * buffer.readUnsignedByte();
			} else if (terrainOpcode == 12) {
				this.offsetX = -1630920365 * buffer.readUnsignedShort(-767653844);
				this.offsetY = -508733731
						* buffer.readUnsignedShort(-1680410311); 
			} else if (terrainOpcode == 13) {
				this.minLevel = 534685065 * buffer.readUnsignedByte();
			} else if (terrainOpcode == 14) {
				this.cullDistance = 697396843 * buffer.readUnsignedByte();
			} else if (terrainOpcode == 15) {
				this.lightLevel = -1573875939 * buffer.readUnsignedByte();
			}
		}
		if (!slotsRead) {
			if (this.slotValues == null) {
				this.entryCount = 1920858644;
				this.slotValues = new int[4];
				this.slotOffsets = new int[4];
			}
			for (int i = 0; i < (this.slotValues).length; i++) {
				this.slotValues[i] = 0;
				this.slotOffsets[i] = i * 20;
			}
		}
	}

	/**
	 * Called by the constructor; the loop has no exit other than opcode 0, so the stream is
	 * expected to end with a 0 byte.
	 */
	void decode(RSByteBuffer buffer, byte dummy) {
		boolean slotsRead = false;
		while (true) {
			int terrainOpcode = buffer.readUnsignedByte();
			if (terrainOpcode == 0) {
				break;
			}
			if (terrainOpcode == 1) {
				if (this.slotValues == null) {
					this.entryCount = 1920858644;
					this.slotValues = new int[4];
					this.slotOffsets = new int[4];
				}
				for (int i = 0; i < (this.slotValues).length; i++) {
					this.slotValues[i] = buffer.readEntryValue((byte) 18);
					this.slotOffsets[i] = buffer.readEntryValue((byte) 17);
				}
				slotsRead = true;
			} else if (2 == terrainOpcode) {
				this.seed = 876624217 * buffer.readInt(31499637);
			} else if (terrainOpcode == 3) {
				this.entryCount = 480214661 * buffer.readUnsignedByte();
				this.slotValues = new int[(84593229 * this.entryCount)];
				this.slotOffsets = new int[(84593229 * this.entryCount)];
			} else if (4 == terrainOpcode) {
				this.lightEnabled = false;
			} else if (5 == terrainOpcode) {
				this.fogColor = 1865264631 * buffer.readMedium((byte) 0);
			} else if (6 == terrainOpcode) {
				this.ambientColor = 110416319 * buffer.readMedium((byte) 0);
			} else if (terrainOpcode == 7) {
				this.slotIds = new short[10][4];
				this.slotLayers = new short[10][4][];
				for (int i = 0; i < 10; i++) {
					for (int s = 0; s < 4; s++) {
						int id = buffer.readUnsignedShort(1302724932);
						if (id == 65535) {
							id = -1;
						}
						this.slotIds[i][s] = (short) id;
						int layerCount = buffer.readUnsignedShort(-1748597746);
						(this.slotLayers[i][s]) = new short[layerCount];
						for (int layer = 0; layer < layerCount; layer++) {
							int layerId = buffer.readUnsignedShort(-1150575545);
							if (65535 == layerId) {
								layerId = -1;
							}
							this.slotLayers[i][s][layer] = (short) layerId;
						}
					}
				}
			} else if (terrainOpcode == 8) {
				this.fogEnabled = false;
			} else if (terrainOpcode == 9) {
				this.waterLevel = 1434747865 * buffer.readUnsignedByte();
			} else if (10 == terrainOpcode) {
				this.waterEnabled = false;
			} else if (11 == terrainOpcode) {
				this.animSpeed = -341862673 * buffer.readUnsignedByte();
			} else if (terrainOpcode == 12) {
				this.offsetX = -1630920365 * buffer.readUnsignedShort(1422946296);
				this.offsetY = -508733731
						* buffer.readUnsignedShort(-806508836); 
			} else if (terrainOpcode == 13) {
				this.minLevel = 534685065 * buffer.readUnsignedByte();
			} else if (terrainOpcode == 14) {
				this.cullDistance = 697396843 * buffer.readUnsignedByte();
			} else if (terrainOpcode == 15) {
				this.lightLevel = -1573875939 * buffer.readUnsignedByte();
			}
		}
		if (!slotsRead) {
			if (this.slotValues == null) {
				this.entryCount = 1920858644;
				this.slotValues = new int[4];
				this.slotOffsets = new int[4];
			}
			for (int i = 0; i < (this.slotValues).length; i++) {
				this.slotValues[i] = 0;
				this.slotOffsets[i] = i * 20;
			}
		}
	}

	/**
	 * Pops an item id and pushes its name onto the object stack; a missing item or a null name
	 * pushes the empty string, so the object stack grows by one entry in every case.
	 */
	static final void pushObjectName(ScriptStack stack, byte dummy) {
		int itemId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		ItemDefinition item = ClientTag.getByIndex(itemId, (byte) -7);
		String s = "";
		if (item != null && item.name != null) {
			s = item.name;
		}
		stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583 - 1] = s;
	}

	/**
	 * Saves the pending count before zeroing it, ticks Clock2, then updates each effect group once
	 * with the renderer and elapsed time.
	 */
	public static void updateAndRecycleEffects(Renderer renderer, long deltaTime) {
		EffectManager.lastPendingCount = -1290038733 * EffectManager.pendingCount;
		EffectManager.pendingCount = 0;
		Clock2.tick(1371578765);
		for (Iterator iterator = EffectManager.effects.iterator(); iterator.hasNext(); ) {
			EffectGroup effectGroup = (EffectGroup) iterator.next();
			boolean alive = effectGroup.update(renderer, deltaTime);
			// update returning false marks the group as finished; it is removed through the
			// iterator and parked in EffectManager.groups at readIndex.
			if (!alive) {
				iterator.remove();
				EffectManager.groups[165957491 * EffectManager.readIndex] = effectGroup;
				// The next index is one past the current, masked by the indexMasks entry chosen by
				// sizeIndex, so it stays within that mask's range.
				EffectManager.readIndex = ((1 + 165957491 * EffectManager.readIndex)
						& ScriptOpcodes2.indexMasks[-31105337 * EffectManager.sizeIndex]) * -394105413;
			}
		}
	}

	/**
	 * Pops a widget id, looks up its cached definition and resolves it through the entries table
	 * picked by the id's upper 16 bits.
	 */
	static final void pushWidgetValue(ScriptStack stack, byte dummy) {
		int widgetId = stack.intStack[(stack.intStackPointer -= 1623393779) * 857676603];
		LocationDefinition widget = VarBitCache.getCachedObject(widgetId, (byte) 77);
		// widgetId >>> 16 selects the table, so id 0x00050003 uses widgetEntries[5].
		WidgetEntries entries = ScriptTable.widgetEntries[widgetId >>> 16];
		widget = DefinitionLoader5.resolveLinkedEntry(entries, widget, -225749951);
		int[] intStack = stack.intStack;
		int slot = (stack.intStackPointer += 1623393779) * 857676603 - 1;
		int value;
		// With no resolved widget, a zero dummy writes -1, while a non-zero dummy returns after
		// the pointer has moved, without writing the slot.
		if (widget == null) {
			if (dummy != 0) {
				return;
			}
			value = -1;
		} else {
			value = 1348581957 * widget.id;
		}
		intStack[slot] = value;
	}

	/**
	 * Resets the active window and load stage, drops the path cache and buffer, then resets the
	 * scene loader state.
	 */
	static final void resetClientState(int dummy) {
		client.activeWindowId = 495415917;
		client.sceneLoadStage = -1704159761; 
		PathState.pathCache = null;
		PathBufferHolder.pathBuffer = null;
		SceneLoader.resetLoadState(-633381129);
	}

	/**
	 * Does nothing unless the locked preference value is 2; otherwise marks a tile column on all
	 * four planes and, unless the base plane product equals 3, traces from the camera tile toward
	 * a focus tile, flood-filling from the first tile whose flag bit 0x4 is set.
	 */
	static final void queueWalkPath(short dummy) {
		if (ClientState.preferences.lockedValue.getValue((byte) 98) != 2) {
		} else {
			byte[][][] pathBuf = client.world.getTileFlags(1422357850);
			byte fillValue = (byte) ((client.localId * -1787359531) - 4 & 0xFF);
			int total = -1787359531 * client.localId
					% client.world.getSizeX((byte) 64);
			// Writes fillValue into column total on every plane, for each row up to the world's Y
			// size.
			for (int planeIdx = 0; planeIdx < 4; planeIdx++)
				for (int regionIdx = 0; regionIdx < client.world.getSizeY((byte) 27); regionIdx++)
					pathBuf[planeIdx][total][regionIdx] = fillValue;
			if (3 != 756850863 * ScenePlane.basePlane) {
				for (int fillStart = 0; fillStart < 2; fillStart++) {
					// Resets the first two bound entries to wide limits before any tracing.
					client.minBoundX[fillStart] = -1000000;
					client.maxBoundX[fillStart] = 1000000;
					client.minBoundY[fillStart] = 0;
					client.maxBoundY[fillStart] = 1000000;
					client.boundOffset[fillStart] = 0;
				}
				// The local player's position is the default focus; world units shift right by 9
				// to give tile indices, so x 2560 is tile 5.
				Vector3 focusPos = ClientUtils.localPlayer.getTransform().position;
				int focusX = (int) focusPos.x;
				int focusZ = (int) focusPos.z;
				CollisionData collData = client.world.getCollisionData(-1155551925);
				Scene mapDef = client.world.getScene(-1120190392);
				// When the counter is not 2 and no focus is set, only the camera tile is checked:
				// if ground height minus camera Y is below 3200 and the tile has bit 0x4, a flood
				// fill starts there, and the method returns either way.
				if (2 != -1346993731 * ClientDebugConsole.sharedCounter
						&& -1 == CameraFlagC.focusX * -1104148661) {
					int camHeight = CameraOffsetY.getLocalHeight(
							1028876319 * CameraOffsetX.cameraX,
							679898499 * ClientMode.cameraHeight,
							ScenePlane.basePlane * 756850863, (byte) 1);
					if (camHeight - 745100095 * CameraOffsetY.cameraY < 3200
							&& (collData.flags[756850863 * ScenePlane.basePlane][1028876319
									* CameraOffsetX.cameraX >> 9][679898499
									* ClientMode.cameraHeight >> 9] & 0x4) != 0)
						CircularNodeList.floodFillCollision(mapDef.tiles, 1,
								1028876319 * CameraOffsetX.cameraX >> 9,
								679898499 * ClientMode.cameraHeight >> 9, false, 1709278199);
					return;
				}
				// Otherwise a counter other than 2 takes the focus from CameraFlagC.focusX and
				// InstanceState.instanceCount instead of the player.
				if (-1346993731 * ClientDebugConsole.sharedCounter != 2) {
					focusX = -1104148661 * CameraFlagC.focusX;
					focusZ = -378382007 * InstanceState.instanceCount;
				}
				// A blocked focus tile starts the flood fill with 0 as the second argument, where
				// the line trace passes 1, and skips the trace.
				if ((collData.flags[ScenePlane.basePlane * 756850863][focusX >> 9][focusZ >> 9] & 0x4) != 0) {
					CircularNodeList.floodFillCollision(mapDef.tiles, 0, focusX >> 9,
							focusZ >> 9, false, 1433454776);
					return;
				}
				if (-1664289481 * CacheCounter.cacheCount < 2560) {
					int srcXTile = 1028876319 * CameraOffsetX.cameraX >> 9;
					int srcZTile = 679898499 * ClientMode.cameraHeight >> 9;
					int destXTile = focusX >> 9;
					int destZTile = focusZ >> 9;
					int xDiff = (destXTile > srcXTile) ? (destXTile - srcXTile) : (srcXTile - destXTile);
					int zDiff = (destZTile > srcZTile) ? (destZTile - srcZTile) : (srcZTile - destZTile);
					// A zero-length line or a distance reaching the world size is reported with
					// both tiles and the world base and ends the method; after this check the
					// larger of xDiff and zDiff is at least 1, so the divisions below never divide
					// by zero.
					if ((xDiff == 0 && zDiff == 0)
							|| (xDiff <= -client.world.getSizeX((byte) 98))
							|| (xDiff >= client.world.getSizeX((byte) 92))
							|| (zDiff <= -client.world.getSizeY((byte) 77))
							|| (zDiff >= client.world.getSizeY((byte) 69))) {
						WorldCoordinate regionCounts = client.world.getBase(1996006241);
						CurveRasterizer.reportError(srcXTile + TextConstants.separator + srcZTile
								+ " " + destXTile + TextConstants.separator + destZTile + " "
								+ (regionCounts.x * -858211123) + TextConstants.separator
								+ (regionCounts.y * 1080799807), new RuntimeException(), -1848131428);
						return;
					}
					int startXTile;
					int startZTile;
					int endXTile;
					int endZTile;
					int axis;
					// Steps one tile per iteration along the longer axis and moves the shorter one
					// in 16.16 fixed point: the accumulator starts at half a tile, 32768, and each
					// pass of 65536 steps once. For xDiff 4 and zDiff 2, axis is 32768, so z moves
					// after the first and third x steps and ends 2 tiles over.
					if (xDiff > zDiff) {
						startXTile = srcXTile;
						startZTile = srcZTile;
						endXTile = destXTile;
						endZTile = destZTile;
						axis = zDiff * 65536 / xDiff;
						for (int fillStart = 32768; startXTile != endXTile;) {
							if (startXTile < endXTile)
								startXTile++;
							else if (startXTile > endXTile)
								startXTile--;
							// Each tile entered is tested for bit 0x4 after the major step and
							// again after any minor step, so a diagonal move also checks the tile
							// between.
							if ((collData.flags[756850863 * ScenePlane.basePlane][startXTile][startZTile]
									& 0x4) != 0) {
								CircularNodeList.floodFillCollision(mapDef.tiles, 1,
										startXTile, startZTile, false, 1207846077);
								return;
							}
							fillStart += axis;
							if (fillStart >= 65536) {
								fillStart -= 65536;
								if (startZTile < endZTile)
									startZTile++;
								else if (startZTile > endZTile)
									startZTile--;
								if ((collData.flags[ScenePlane.basePlane * 756850863][startXTile][startZTile]
										& 0x4) != 0) {
									CircularNodeList.floodFillCollision(mapDef.tiles,
											1, startXTile, startZTile, false, 1192389365);
									return;
								}
							}
						}
					} else {
						// Mirror of the branch above with z as the longer axis; zDiff is at least
						// 1 here because xDiff is not larger and both cannot be zero.
						axis = xDiff * 65536 / zDiff;
						startXTile = srcXTile;
						startZTile = srcZTile;
						endXTile = destXTile;
						endZTile = destZTile;
						for (int white = 32768; startZTile != endZTile;) {
							if (startZTile < endZTile)
								startZTile++;
							else if (startZTile > endZTile)
								startZTile--;
							if ((collData.flags[ScenePlane.basePlane * 756850863][startXTile][startZTile]
									& 0x4) != 0) {
								CircularNodeList.floodFillCollision(mapDef.tiles, 1,
										startXTile, startZTile, false, 1657314556);
								return;
							}
							white += axis;
							if (white >= 65536) {
								white -= 65536;
								if (startXTile < endXTile)
									startXTile++;
								else if (startXTile > endXTile)
									startXTile--;
								if ((collData.flags[ScenePlane.basePlane * 756850863][startXTile][startZTile]
										& 0x4) != 0) {
									CircularNodeList.floodFillCollision(mapDef.tiles,
											1, startXTile, startZTile, false, 2110837312);
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	static final void setTextFromStack(LocationDefinition definition, WidgetEntries entries, ScriptStack stack, int dummy) {
		// Pops a string from the object stack; when parseTriggerList returns non-null the last
		// character is dropped before popArgs builds the drag-release handler, so "abc" becomes
		// "ab".
		String text = ((String) stack.objectStack[(stack.objectStackPointer -= 1359623063) * 2010348583]);
		if (AlphaRectRenderer.parseTriggerList(text, stack, 83930857) != null) {
			text = text.substring(0, text.length() - 1);
		}
		definition.dragReleaseHandler = QueueIterator.popArgs(text, stack, 953189483);
		// The definition is marked as decoded only after its handler has been assigned.
		definition.scriptsDecoded = true;
	}

}
