/**
 * Defines twelve fixed ChunkType instances, built once in the static initializer, each with a
 * code, an ordinal below MAX_ORDINAL, a bit count and a ScriptOpHandler from which totalSize is
 * computed. Four static lookup methods map the positions 0 to 6 onto CHUNK_0 to CHUNK_6 and return
 * null for anything else, so none of them returns CHUNK_7 to CHUNK_11. The initializer depends on
 * ScriptOpHandler.FLOAT and ScriptOpHandler.DEFAULT already being set, because the constructor
 * reads their kindSize.
 */
public class ChunkType {
	static ChunkType CHUNK_8;
	public int totalSize;

	public static ChunkType CHUNK_2;
	public static ChunkType CHUNK_3;
	public static ChunkType CHUNK_4;
	public static ChunkType CHUNK_5;
	public static ChunkType CHUNK_6;
	static final int MAX_ORDINAL = 16;
	static ChunkType CHUNK_9;
	static ChunkType CHUNK_11;
	static int mask;
	public int code;
	public static ChunkType CHUNK_0;
	static ChunkType CHUNK_10;
	static ChunkType CHUNK_7;

	int ordinal;
	public static ChunkType CHUNK_1;
	int bitCount;
	ScriptOpHandler scriptOp;

	/**
	 * The argument is matched against position, not the code field: 0 yields CHUNK_0, whose code
	 * is 7, and 7 yields null.
	 */
	static ChunkType lookupByCode(int value) {
		switch (value) {
		case 0:
			return CHUNK_0;
		case 1:
			return CHUNK_1;
		case 2:
			return CHUNK_2;
		case 3:
			return CHUNK_3;
		case 4:
			return CHUNK_4;
		case 5:
			return CHUNK_5;
		case 6:
			return CHUNK_6;
		default:
			return null;
		}
	}

	ChunkType(int code, int ordinal, int bitCount, ScriptOpHandler scriptOp) {
		this.code = code;
		this.ordinal = ordinal;
		this.bitCount = bitCount;
		this.scriptOp = scriptOp;
		// totalSize is bitCount times the handler's kindSize under a fixed multiplier, computed
		// once here, so later changes to kindSize do not reach it.
		totalSize = bitCount * (scriptOp.kindSize * -827344801);
		// Ordinals of MAX_ORDINAL (16) or more are rejected; the twelve instances below use 0 to
		// 11.
		if (this.ordinal >= MAX_ORDINAL) {
			throw new RuntimeException();
		}
	}

	static ChunkType lookupByIndex(int i) {
		switch (i) {
		case 0:
			return CHUNK_0;
		case 1:
			return CHUNK_1;
		case 2:
			return CHUNK_2;
		case 3:
			return CHUNK_3;
		case 4:
			return CHUNK_4;
		case 5:
			return CHUNK_5;
		case 6:
			return CHUNK_6;
		default:
			return null;
		}
	}

	static ChunkType findByIndex(int index) {
		switch (index) {
		case 0:
			return CHUNK_0;
		case 1:
			return CHUNK_1;
		case 2:
			return CHUNK_2;
		case 3:
			return CHUNK_3;
		case 4:
			return CHUNK_4;
		case 5:
			return CHUNK_5;
		case 6:
			return CHUNK_6;
		default:
			return null;
		}
	}

	static ChunkType fromIndex(int i) {
		switch (i) {
		case 0:
			return CHUNK_0;
		case 1:
			return CHUNK_1;
		case 2:
			return CHUNK_2;
		case 3:
			return CHUNK_3;
		case 4:
			return CHUNK_4;
		case 5:
			return CHUNK_5;
		case 6:
			return CHUNK_6;
		default:
			return null;
		}
	}

	static {
		CHUNK_0 = new ChunkType(7, 0, 3, ScriptOpHandler.FLOAT);
		CHUNK_1 = new ChunkType(2, 1, 3, ScriptOpHandler.FLOAT);
		CHUNK_2 = new ChunkType(10, 2, 4, ScriptOpHandler.DEFAULT);
		CHUNK_3 = new ChunkType(8, 3, 1, ScriptOpHandler.FLOAT);
		CHUNK_4 = new ChunkType(4, 4, 2, ScriptOpHandler.FLOAT);
		CHUNK_5 = new ChunkType(9, 5, 3, ScriptOpHandler.FLOAT);
		CHUNK_6 = new ChunkType(3, 6, 4, ScriptOpHandler.FLOAT);
		CHUNK_7 = new ChunkType(0, 7, 4, ScriptOpHandler.FLOAT);
		CHUNK_8 = new ChunkType(11, 8, 4, ScriptOpHandler.FLOAT);
		CHUNK_9 = new ChunkType(1, 9, 4, ScriptOpHandler.FLOAT);
		CHUNK_10 = new ChunkType(6, 10, 3, ScriptOpHandler.FLOAT);
		CHUNK_11 = new ChunkType(5, 11, 3, ScriptOpHandler.FLOAT);
		// mask is derived from MAX_ORDINAL alone, after every instance has been built.
		mask = MobSyncManager.floorLog2(MAX_ORDINAL, (byte) -32);
	}
}
