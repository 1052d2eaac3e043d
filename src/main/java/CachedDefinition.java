/**
 * A particle emitter type: where, how fast and how long particles are spawned, their colour, size
 * and growth, and which forces act on them. Read from the particle archive, one file per type.
 */
public class CachedDefinition extends CacheableNode {
	/**
	 * Decoded emitter types by id.
	 */
	static ObjectCache definitionCache = new ObjectCache(64);
	/**
	 * The archive the emitter types are read from.
	 */
	static ArchiveCache archiveCache;
	/**
	 * The particle options the client last applied.
	 */
	static int renderFlags;

	short minAngleH;
	short maxAngleH;
	short minAngleV;
	short maxAngleV;
	int minRate;
	int maxRate;
	int minLife;
	int maxLife;
	int minSize;
	int maxSize;
	int minGrowth;
	int maxGrowth;
	int colorRedMin;
	int colorRedRange;
	int colorGreenMin;
	int colorGreenRange;
	int colorBlueMin;
	int colorBlueRange;
	int colorAlphaMin;
	int colorAlphaRange;
	int textureId;
	int activeStart;
	int cycleLength;
	int baseId;
	int minSizeIndex;
	int floorPlane;
	int ceilingPlane;
	int dampingMode;
	int dampingRate;
	int colourChange;
	int colourChangeTime;
	int redDelta;
	int greenDelta;
	int blueDelta;
	int alphaDelta;
	int alphaChangeTime;
	int speedChange;
	int speedChangeTime;
	int speedDelta;
	int velocityChange;
	int velocityChangeTime;
	int velocityDelta;
	/**
	 * The colour particles fade to, and the speed and velocity they change to, before postDecode
	 * turns them into per-tick steps.
	 */
	int targetColour;
	int targetAlpha;
	int targetSpeed;
	int targetVelocity;
	boolean looping = true;
	boolean fromStart = true;
	boolean useSharedColorRandom;
	boolean keepTexture;
	boolean flagA;
	boolean flagB;
	boolean clipToPlanes;
	boolean clipToGround;
	boolean collideWithObjects;
	/** Particles each emitter sends out at once when its group first steps (read count * 224660833). */
	int count;
	/** Handed to every particle the emitter spawns. */
	int tag;
	int[] localForceIds;
	int[] globalForceIds;
	int[] generalForceIds;
	/**
	 * Filled on first use from generalForceIds.
	 */
	int[] generalForceIndices;

	CachedDefinition() {
		this.cycleLength = -1 * -1653443313;
		this.baseId = -1 * -507417637;
		this.floorPlane = -1 * -1549013105;
		this.ceilingPlane = -1 * 309425899;
		this.textureId = -1 * -1299819289;
		this.speedChange = -1 * -1829918621;
		this.velocityChange = -1 * 1347748921;
		this.minSizeIndex = 0 * 187809805;
	}

	void decode(RSByteBuffer buffer, int dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte();
			if (opcode == 0) {
				break;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(RSByteBuffer buffer, int opcode) {
		if (opcode == 1) {
			this.minAngleH = (short) buffer.readUnsignedShort(0);
			this.maxAngleH = (short) buffer.readUnsignedShort(0);
			this.minAngleV = (short) buffer.readUnsignedShort(0);
			this.maxAngleV = (short) buffer.readUnsignedShort(0);
		} else if (opcode == 2) {
			this.minRate = buffer.readUnsignedShort(0) * 1323190147;
			this.maxRate = buffer.readUnsignedShort(0) * 1177159959;
		} else if (opcode == 3) {
			this.minLife = buffer.readUnsignedShort(0) * 150858453;
			this.maxLife = buffer.readUnsignedShort(0) * -1635378027;
		} else if (opcode == 4) {
			this.minSize = buffer.readUnsignedShort(0) * -840291709;
			this.maxSize = buffer.readUnsignedShort(0) * -2012965417;
		} else if (opcode == 5) {
			this.minGrowth = buffer.readShort(0) * 956060031;
			this.maxGrowth = buffer.readShort(0) * 388640631;
		} else if (opcode == 6) {
			// The lowest and highest start colour, ARGB, kept as base and range per channel.
			int low = buffer.readInt((byte) 2);
			int high = buffer.readInt((byte) 2);
			this.colorAlphaMin = (low >>> 24 & 0xff) * -18254429;
			this.colorAlphaRange = (high >>> 24 & 0xff) - (low >>> 24 & 0xff) * 730062323;
			this.colorRedMin = (low >>> 16 & 0xff) * 2082428273;
			this.colorRedRange = (high >>> 16 & 0xff) - (low >>> 16 & 0xff) * -1038800449;
			this.colorGreenMin = (low >>> 8 & 0xff) * 1617328293;
			this.colorGreenRange = (high >>> 8 & 0xff) - (low >>> 8 & 0xff) * -1472492417;
			this.colorBlueMin = (low >>> 0 & 0xff) * -850183487;
			this.colorBlueRange = (high >>> 0 & 0xff) - (low >>> 0 & 0xff) * 1600849603;
		} else if (opcode == 7) {
			this.textureId = buffer.readUnsignedShort(0) * -1299819289;
			if ((this.textureId * 533954263) == 65535) {
				this.textureId = -1 * -1299819289;
			}
		} else if (opcode == 8) {
			this.cycleLength = buffer.readUnsignedShort(0) * -1653443313;
			this.activeStart = buffer.readUnsignedShort(0) * 743013755;
		} else if (opcode == 9) {
			this.looping = false;
		} else if (opcode == 10) {
			this.fromStart = false;
		} else if (opcode == 11) {
			this.baseId = buffer.readUnsignedShort(0) * -507417637;
		} else if (opcode == 12) {
			this.minSizeIndex = buffer.readUnsignedByte() * 187809805;
		} else if (opcode == 13) {
			this.clipToPlanes = true;
			this.floorPlane = (byte) buffer.readUnsignedByte() * -1549013105;
			this.ceilingPlane = (byte) buffer.readUnsignedByte() * 309425899;
		} else if (opcode == 14) {
			this.clipToGround = true;
		} else if (opcode == 15) {
			this.collideWithObjects = true;
		} else if (opcode == 16) {
			this.dampingMode = buffer.readUnsignedByte() * -2688213;
			this.dampingRate = buffer.readInt((byte) 2) * -126421057;
		} else if (opcode == 17) {
			this.targetColour = buffer.readInt((byte) 2);
			this.colourChange = 1 * -372836797;
			this.colourChangeTime = buffer.readUnsignedShort(0) * -101777505;
		} else if (opcode == 18) {
			this.targetAlpha = buffer.readUnsignedByte();
			this.alphaChangeTime = buffer.readUnsignedShort(0) * 225606315;
		} else if (opcode == 19) {
			this.targetSpeed = buffer.readShort(0);
			this.speedChange = 1 * -1829918621;
			this.speedChangeTime = buffer.readUnsignedShort(0) * 644343401;
		} else if (opcode == 20) {
			this.targetVelocity = buffer.readShort(0);
			this.velocityChange = 1 * 1347748921;
			this.velocityChangeTime = buffer.readUnsignedShort(0) * -2032930023;
		} else if (opcode == 21) {
			this.localForceIds = readIds(buffer);
		} else if (opcode == 22) {
			this.globalForceIds = readIds(buffer);
		} else if (opcode == 23) {
			this.generalForceIds = readIds(buffer);
		} else if (opcode == 24) {
			this.useSharedColorRandom = true;
		} else if (opcode == 25) {
			this.keepTexture = true;
		} else if (opcode == 26) {
			this.flagA = true;
		} else if (opcode == 27) {
			this.flagB = true;
		}
	}

	static int[] readIds(RSByteBuffer buffer) {
		int count = buffer.readUnsignedByte();
		int[] ids = new int[count];
		for (int i = 0; i < count; i++) {
			ids[i] = buffer.readUnsignedShort(0);
		}
		return ids;
	}

	/**
	 * Turns the targets read by decode into steps per tick, in the 8.8 fixed point the particles
	 * keep their colour, speed and velocity in.
	 */
	void postDecode(int dummy) {
		if ((this.colourChange * 273712747) != 0) {
			int time = Math.max(1, (this.colourChangeTime * 1179540575));
			this.redDelta = (((this.targetColour >>> 16 & 0xff) - ((this.colorRedMin * -1316959343) + (this.colorRedRange * -2017475009) / 2)) << 8) / time * 1898230681;
			this.greenDelta = (((this.targetColour >>> 8 & 0xff) - ((this.colorGreenMin * -2144030931) + (this.colorGreenRange * -158846081) / 2)) << 8) / time * 783993863;
			this.blueDelta = (((this.targetColour >>> 0 & 0xff) - ((this.colorBlueMin * -1638116031) + (this.colorBlueRange * -24290837) / 2)) << 8) / time * -279977977;
		}
		if ((this.alphaChangeTime * 2046406659) != 0) {
			this.alphaDelta = ((this.targetAlpha - ((this.colorAlphaMin * 1142121995) + (this.colorAlphaRange * 628491067) / 2)) << 8) / (this.alphaChangeTime * 2046406659) * 2123287077;
		}
		if ((this.speedChange * 767170891) != -1) {
			this.speedDelta = ((this.targetSpeed - ((this.minRate * -2129625301) + (this.maxRate * 838057639)) / 2) << 8) / Math.max(1, (this.speedChangeTime * 1639188953)) * 872937941;
		}
		if ((this.velocityChange * -1411536375) != -1) {
			this.velocityDelta = (this.targetVelocity << 8) / Math.max(1, (this.velocityChangeTime * -309741271)) * 1774090929;
		}
	}

	/**
	 * Keeps the particle options chosen in the settings, which the emitters read when spawning.
	 */
	static void resetFlags(int flags, int dummy) {
		renderFlags = flags;
		definitionCache.clear();
	}

	static final void handleOpcode21(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 21 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode305(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 305 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode689(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 689 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode916(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 916 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
