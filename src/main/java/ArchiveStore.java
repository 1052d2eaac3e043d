/**
 * A hint arrow shown over a player, an npc or a tile, and the archives read while the scene loads.
 */
public class ArchiveStore {
	static ArchiveCache archives;
	static ArchiveCache primaryArchive;
	static ArchiveCache sceneArchive;
	/**
	 * Built when the class loads, with 64 as its constructor argument, and shared by all users.
	 */
	static ResourceCache resourceCache = new ResourceCache(64);

	/**
	 * 1 an npc, 2 a tile, 10 a player.
	 */
	int targetType;
	int targetIndex;
	int targetX;
	int targetY;
	int modelId;
	int spriteIndex;
	int range;
	int durationTicks;

	/**
	 * The stack is left untouched; the exception propagates to whatever is running the script.
	 */
	static final void handleOpcode434(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 434 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * As with op 434, the stack is never read before the throw.
	 */
	static final void handleOpcode542(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 542 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
