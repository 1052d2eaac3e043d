/**
 * Base node of a texture-generation tree: each operation holds child operations and reads their
 * output through getChildPixels or the getSharedFrames methods, which pick a path by the child's
 * useLruCache flag. A node with the flag set keeps its output in an LruRowCache and answers
 * getPixels with one int array, while any other node keeps a TextureBuffer and answers getFrames
 * with three arrays. An allocate method builds the buffer, and release or dispose frees it and
 * nulls the field, so rows can be requested only between those calls. Subclasses override the
 * decode hooks and row methods, whose base versions throw or return -1, and createTexture picks
 * the subclass for a type id.
 */
public abstract class TextureOperation extends DecodedEntry {
	/**
	 * Read only by the allocate methods: multiplied by a fixed constant, the product becomes the
	 * buffer size, except that a product equal to BYTE_MASK means the requested size is used
	 * instead.
	 */
	int pendingState;
	protected TextureBuffer textureBuffer;
	protected LruRowCache lruCache;
	/**
	 * Chooses which buffer the allocate, release and dispose methods touch, and whether parents
	 * read this node through getPixels or getFrames.
	 */
	protected boolean useLruCache;
	/**
	 * Indexed by the child argument of getChildPixels and the getSharedFrames methods; the
	 * constructor only sizes the array, so each slot stays null until assigned.
	 */
	TextureOperation[] children;

	/**
	 * Fixed-point constants with SHIFT_BITS fractional bits: UNIT_4096 is 1.0 and UNIT_2048 is
	 * 0.5, UNIT_MASK keeps the fraction and NEG_UNIT_MASK the integer part, so 6144 & UNIT_MASK is
	 * 2048.
	 */
	protected static final int UNIT_8192 = 8192;
	protected static final int UNIT_4096 = 4096;
	protected static final int UNIT_2048 = 2048;
	protected static final int UNIT_1024 = 1024;
	protected static final int UNIT_MASK = 4095;
	protected static final int NEG_UNIT_MASK = -4096;
	public static final float UNIT_FLOAT = 4096.0F;
	protected static final int SHIFT_BITS = 12;
	static final int BYTE_MASK = 255;

	TextureOperation(int childCount, boolean useLru) {
		useLruCache = useLru;
		children = new TextureOperation[childCount];
	}

	/**
	 * getChildPixels and the getSharedFrames methods call this only on children with useLruCache
	 * set, so such subclasses must override it.
	 */
	int[] getPixels(int index, byte flags) {
		throw new IllegalStateException();
	}

	void reset() {
	}

	/**
	 * Needs a prior allocate call: the field matching useLruCache is released and then nulled, so
	 * calling this again dereferences null and throws NullPointerException.
	 */
	void release(int index) {
		if (useLruCache) {
			lruCache.release((byte) -97);
			lruCache = null;
		} else {
			textureBuffer.release(1107126893);
			textureBuffer = null;
		}
	}

	/**
	 * A non-cached child's frame set holds three arrays and only the first is returned, so callers
	 * get one array from either kind of child.
	 */
	final int[] getChildPixels(int child, int frame, byte flags) {
		if (!children[child].useLruCache) {
			return children[child].getFrames(frame, -492439134)[0];
		}

		return children[child].getPixels(frame, (byte) 4);
	}

	int getFrameCount() {
		return -1;
	}

	int[][] getFrameTable(int index) {
		throw new IllegalStateException();
	}

	int[][] getFrames(int index, int extra) {
		throw new IllegalStateException();
	}

	void allocate(int id, int size, int extra) {
		// With a product of 255 and size 128 the buffer size is 128; with any other product, say
		// 64, that product is the buffer size while size is still passed on separately.
		int bufferSize = BYTE_MASK == pendingState * 1885790125 ? size : pendingState * 1885790125;
		if (useLruCache) {
			lruCache = new LruRowCache(bufferSize, size, id);
		} else {
			textureBuffer = new TextureBuffer(bufferSize, size, id);
		}
	}

	void decodeAttribute(int index, RSByteBuffer buffer, byte opcode) {
	}

	int getStartFrame(int index) {
		return -1;
	}

	int getEndFrame(int index) {
		return -1;
	}

	/**
	 * For a cached child the one row array fills all three slots, so they are the same array and a
	 * write through one slot shows in the others; a non-cached child returns its own frame set.
	 */
	final int[][] getSharedFrames(int child, int frame, byte flags) {
		if (children[child].useLruCache) {
			int[] pixels = children[child].getPixels(frame, (byte) 54);
			int[][] result = new int[3][];

			result[0] = pixels;
			result[1] = pixels;
			result[2] = pixels;
			return result;
		}

		return children[child].getFrames(frame, -71652143);
	}

	int[] getFrame(int index) {
		throw new IllegalStateException();
	}

	/**
	 * Follows the same rule as getSharedFrames, as do getSharedFramesCopy and getSharedFramesX;
	 * only the flag values passed to the child differ.
	 */
	final int[][] getSharedFramesAlt(int child, int frame) {
		if (children[child].useLruCache) {
			int[] pixels = children[child].getPixels(frame, (byte) 103);
			int[][] result = new int[3][];

			result[0] = pixels;
			result[1] = pixels;
			result[2] = pixels;
			return result;
		}

		return children[child].getFrames(frame, -222267217);
	}

	int[][] getFrameSet(int index) {
		throw new IllegalStateException();
	}

	void decodeParameter(int index, RSByteBuffer buffer) {
	}

	int getSize() {
		return -1;
	}

	/**
	 * Same teardown as release, without the index argument; it too needs the buffer to be
	 * allocated.
	 */
	void dispose() {
		if (useLruCache) {
			lruCache.release((byte) -90);
			lruCache = null;
		} else {
			textureBuffer.release(-1672463848);
			textureBuffer = null;
		}

	}

	final int[][] getSharedFramesCopy(int child, int frame) {
		if (children[child].useLruCache) {
			int[] pixels = children[child].getPixels(frame, (byte) 98);
			int[][] result = new int[3][];

			result[0] = pixels;
			result[1] = pixels;
			result[2] = pixels;
			return result;
		}

		return children[child].getFrames(frame, -710811881);
	}

	/**
	 * Uses the same pendingState sizing rule as allocate, as does allocateBuffersAlt.
	 */
	void allocateBuffers(int id, int size) {
		int bufferSize = BYTE_MASK == pendingState * 1885790125 ? size : pendingState * 1885790125;
		if (useLruCache) {
			lruCache = new LruRowCache(bufferSize, size, id);
		} else {
			textureBuffer = new TextureBuffer(bufferSize, size, id);
		}
	}

	void allocateBuffersAlt(int id, int size) {
		int bufferSize = BYTE_MASK == pendingState * 1885790125 ? size : pendingState * 1885790125;
		if (useLruCache) {
			lruCache = new LruRowCache(bufferSize, size, id);
		} else {
			textureBuffer = new TextureBuffer(bufferSize, size, id);
		}
	}

	final int[][] getSharedFramesX(int child, int frame) {
		if (children[child].useLruCache) {
			int[] pixels = children[child].getPixels(frame, (byte) 93);
			int[][] result = new int[3][];

			result[0] = pixels;
			result[1] = pixels;
			result[2] = pixels;
			return result;
		}

		return children[child].getFrames(frame, -1008951549);
	}

	// Creates the operation for the given type id, or null for an unknown type.
	static TextureOperation createTexture(int type) {
		switch (type) {
			case 0:
				return new TextureOperationType0();
			case 1:
				return new TextureOperationType1();
			case 2:
				return new TextureOperationType2();
			case 3:
				return new TextureOperationType3();
			case 4:
				return new TextureOperationType4();
			case 5:
				return new TextureOperationType5();
			case 6:
				return new TextureOperationType6();
			case 7:
				return new TextureOperationType7();
			case 8:
				return new TextureOperationType8();
			case 9:
				return new TextureOperationType9();
			case 10:
				return new TextureOperationType10();
			case 11:
				return new TextureOperationType11();
			case 12:
				return new TextureOperationType12();
			case 13:
				return new TextureOperationType13();
			case 14:
				return new TextureOperationType14();
			case 15:
				return new TextureOperationType15();
			case 16:
				return new TextureOperationType16();
			case 17:
				return new TextureOperationType17();
			case 18:
				return new TextureOperationType18();
			case 19:
				return new TextureOperationType19();
			case 20:
				return new TextureOperationType20();
			case 21:
				return new TextureOperationType21();
			case 22:
				return new TextureOperationType22();
			case 23:
				return new TextureOperationType23();
			case 24:
				return new TextureOperationType24();
			case 25:
				return new TextureOperationType25();
			case 26:
				return new TextureOperationType26();
			case 27:
				return new TextureOperationType27();
			case 28:
				return new TextureOperationType28();
			case 29:
				return new TextureOperationType29();
			case 30:
				return new TextureOperationType30();
			case 31:
				return new TextureOperationType31();
			case 32:
				return new TextureOperationType32();
			case 33:
				return new TextureOperationType33();
			case 34:
				return new TextureOperationType34();
			case 35:
				return new TextureOperationType35();
			case 36:
				return new TextureOperationType36();
			case 37:
				return new WaveTextureOperation();
			case 38:
				return new TextureOperationType38();
			case 39:
				return new TextureOperationType39();
			default:
				return null;
		}
	}

	/**
	 * Maps ids as createTexture does: 0 to 39 give an operation, 37 the wave pattern, and any
	 * other id null, which callers must check before use.
	 */
	static TextureOperation createTextureAlt(int type) {
		switch (type) {
			case 0:
				return new TextureOperationType0();
			case 1:
				return new TextureOperationType1();
			case 2:
				return new TextureOperationType2();
			case 3:
				return new TextureOperationType3();
			case 4:
				return new TextureOperationType4();
			case 5:
				return new TextureOperationType5();
			case 6:
				return new TextureOperationType6();
			case 7:
				return new TextureOperationType7();
			case 8:
				return new TextureOperationType8();
			case 9:
				return new TextureOperationType9();
			case 10:
				return new TextureOperationType10();
			case 11:
				return new TextureOperationType11();
			case 12:
				return new TextureOperationType12();
			case 13:
				return new TextureOperationType13();
			case 14:
				return new TextureOperationType14();
			case 15:
				return new TextureOperationType15();
			case 16:
				return new TextureOperationType16();
			case 17:
				return new TextureOperationType17();
			case 18:
				return new TextureOperationType18();
			case 19:
				return new TextureOperationType19();
			case 20:
				return new TextureOperationType20();
			case 21:
				return new TextureOperationType21();
			case 22:
				return new TextureOperationType22();
			case 23:
				return new TextureOperationType23();
			case 24:
				return new TextureOperationType24();
			case 25:
				return new TextureOperationType25();
			case 26:
				return new TextureOperationType26();
			case 27:
				return new TextureOperationType27();
			case 28:
				return new TextureOperationType28();
			case 29:
				return new TextureOperationType29();
			case 30:
				return new TextureOperationType30();
			case 31:
				return new TextureOperationType31();
			case 32:
				return new TextureOperationType32();
			case 33:
				return new TextureOperationType33();
			case 34:
				return new TextureOperationType34();
			case 35:
				return new TextureOperationType35();
			case 36:
				return new TextureOperationType36();
			case 37:
				return new WaveTextureOperation();
			case 38:
				return new TextureOperationType38();
			case 39:
				return new TextureOperationType39();
			default:
				return null;
		}
	}

	/**
	 * Per-update hook that does nothing here; WaveTextureOperation overrides it.
	 */
	void tick(int index) {
	}

	/** Rebuilds what a subclass derives from its decoded parameters; most have nothing to build. */
	void prepare() {
	}

	static final void pushClientFlag(ScriptStack scriptStack, int arg) {
		// The pointer is stored scaled: it is advanced by a fixed step, and the new value times a
		// fixed multiplier, minus one, is the slot that receives 1 when client.scriptFlag is set
		// and 0 otherwise.
		scriptStack.intStack[(scriptStack.intStackPointer += 1623393779) * 857676603 - 1] = client.scriptFlag ? 1
				: 0;

	}
}
