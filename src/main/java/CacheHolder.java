/**
 * State shared by the loaders and the interfaces.
 */
public class CacheHolder {
	static Object cache;
	static CacheManager cacheManager;
	static DefinitionTableLoader tables;
	static SequenceLoader sequences;
	/**
	 * Index of the local player in the chat channel.
	 */
	static int chatIndex;
	static int localId;
	static int targetParam;

	int type;
	int slot;
	int subSlot;

	void decode(RSByteBuffer buffer, byte dummy) {
		// The code shows no layout for these files and no reader of the fields; nothing is read.
	}

	/**
	 * Drops the shared definition tables and the local indices when the session ends.
	 */
	static void clearCache(int dummy) {
		// tables may still be null; the local indices are reset either way.
		if (tables != null) {
			tables.clear();
		}
		chatIndex = 0;
		localId = 0;
		targetParam = 0;
	}

	static final void handleOpcode591(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 591 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
