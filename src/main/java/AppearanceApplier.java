/**
 * Builds graphic model definitions from the config archive on demand and keeps them in a
 * per-instance cache, with unrelated static helpers beside it. getModelDefinition checks the
 * cache, reads the file from the archive on a miss, decodes it and caches the result, locking
 * cache and archive separately. prepareBytes turns a byte array or ByteBuffer into a plain array,
 * applyAppearance stores slot values and flags on an actor, and releaseIndexLoader walks the
 * static indexLoader, which must be assigned before it runs. The script ops throw as unknown
 * instructions.
 */
public class AppearanceApplier {
	ArchiveCache archive;
	ResourceCache cache = new ResourceCache(64);

	/** The loader of the graphic model definitions, made while the client starts, over the config archive. */
	public AppearanceApplier(ClientState2 gameInfo, Language language, ArchiveCache archive) {
		// gameInfo and language are not kept; only the archive is stored.
		this.archive = archive;
	}
	public static void applyAppearance(Actor actor, int[] values, int flags, boolean permanent, int dummy) {
		// values holds one entry per appearance table slot; the actor draws with them until cleared.
		actor.slotValues = values;
		// values is kept as the same array, so later writes to it show on the actor. flags replace
		// any earlier override flags, and permanent is not read.
		actor.appearanceOverrideFlags = flags;
	}
	/**
	 * The bytes held by what TileGrid.wrapBytes made: a direct buffer's contents, or the array
	 * itself (a copy of it when copy is set).
	 */
	public static byte[] prepareBytes(Object data, boolean copy, byte dummy) {
		if (data == null) {
			return null;
		}
		if (data instanceof byte[]) {
			byte[] bytes = (byte[]) data;
			// Without copy the caller shares the array, so writing to it changes the source.
			return copy ? java.util.Arrays.copyOf(bytes, bytes.length) : bytes;
		}
		// Anything else must be a ByteBuffer, or the cast throws ClassCastException.
		java.nio.ByteBuffer buffer = (java.nio.ByteBuffer) data;
		byte[] bytes = new byte[buffer.capacity()];
		// Reading capacity bytes from position 0 copies the whole buffer whatever its position,
		// and always into a fresh array, whether or not copy is set. get throws
		// BufferUnderflowException when the limit is below capacity, and it leaves the position
		// moved.
		buffer.position(0);
		buffer.get(bytes);
		return bytes;
	}
	/**
	 * Once loading is over, every archive the loader opened goes on to fetch its missing groups in
	 * the background; the loader stays for the per-tick step that drives them.
	 */
	public static void releaseIndexLoader(int dummy) {
		// Null slots are skipped; a null indexLoader throws NullPointerException here.
		for (CachedFileProvider entry : indexLoader.entries) {
			if (entry != null) {
				entry.enablePrefetchAll();
			}
		}
	}
	/** The same as releaseIndexLoader, at the same step of the other loading stage. */
	public static void reset(int dummy) {
		releaseIndexLoader(dummy);
	}
	public static EncryptedIndexLoader indexLoader;
	// What this does the code does not show.
	public static void markDirty(int x, int y, int width, int height, int dummy) {
	}
	// The code doesn't show what this does beyond its name: the dragged component's area is marked like any other.
	public static void applyDragRect(int x, int y, int width, int height, int dummy) {
		markDirty(x, y, width, height, dummy);
	}
	/**
	 * The graphic model definition id, read from the config group as DefinitionLoader3 reads its
	 * own; a missing file still yields one with the defaults, cached like any other.
	 */
	public ModelDefinition getModelDefinition(int id, byte dummy) {
		ModelDefinition definition;
		// The cache lock is dropped before the archive read, so two threads that miss the same id
		// can each build and put their own definition.
		synchronized (cache) {
			definition = (ModelDefinition) cache.getCached(id);
		}
		if (definition != null)
			return definition;
		byte[] data;
		synchronized (archive) {
			// The group is ScreenMode.graphicModelMode.id multiplied by -1902066431 with int
			// wrap-around; the file within it is the definition id.
			data = archive.readFile(ScreenMode.graphicModelMode.id * -1902066431, id, (byte) 25);
		}
		// It is created before the data check, so a missing file still yields a default
		// definition. That definition is cached too, so the archive is not read again for that id
		// while it stays cached.
		definition = new ModelDefinition();
		if (data != null)
			definition.readOpcodes(new RSByteBuffer(data));
		synchronized (cache) {
			cache.put(definition, id);
		}
		return definition;
	}
	// What this does the code does not show.
	public static void apply(int x, int y, int width, int height, int dummy) {
	}

	public static void handleOpcode0(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 0 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode292(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 292 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode357(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 357 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode532(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 532 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode714(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 714 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode765(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 765 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
