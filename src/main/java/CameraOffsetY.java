/**
 * Builds and caches definitions by id. getDefinition first looks in the 64-entry cache. On a miss
 * it reads file id from the config archive's group and decodes it into a new definition that
 * points back at this loader, then caches it. A definition is built and cached even when no data
 * is read, so a missing file gives an empty definition, never null. Each archive and cache is
 * locked only around its own call, so two threads that miss the same id can both decode it. The
 * static ground height query only delegates, and the two ops throw at once.
 */
public class CameraOffsetY {
	/** The definitions' loader: the config and sprite archives, and the sprites loaded by sprite id. */
	public CameraOffsetY(ClientState2 gameInfo, Language language, ArchiveCache configArchive, ArchiveCache spriteArchive) {
		this.gameInfo = gameInfo;
		this.language = language;
		this.configArchive = configArchive;
		this.archive = spriteArchive;
	}
	/** The code shows no group of the config archive for health bars; below 0 nothing is read and a bar has no sprites. */
	static int healthBarGroup = -1;
	ResourceCache definitions = new ResourceCache(64);

	/** The health bar definition of id, read from the config archive once and cached. */
	public ModelSetDefinition getDefinition(int id, int dummy) {
		ModelSetDefinition definition;
		synchronized (this.definitions) {
			definition = (ModelSetDefinition) this.definitions.getCached((long) id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data = null;
		if (healthBarGroup >= 0) {
			synchronized (this.configArchive) {
				data = this.configArchive.readFile(healthBarGroup, id, (byte) 0);
			}
		}
		definition = new ModelSetDefinition();
		definition.id = id;
		definition.cameraOffsetY = this;
		if (data != null) {
			definition.readOpcodes(new RSByteBuffer(data));
		}
		synchronized (this.definitions) {
			this.definitions.put(definition, (long) id);
		}
		return definition;
	}
	ClientState2 gameInfo;
	Language language;
	ArchiveCache configArchive;
	public ArchiveCache archive;
	public static int cameraY;
	public static int count;
	public ResourceCache objectCache = new ResourceCache(20);
	public static int offset;
	public static int value;

	public static void handleOpcode158(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 158 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	public static void handleOpcode97(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 97 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/** The ground height under scene point (x, z) on plane. */
	public static int getLocalHeight(int x, int z, int plane, byte dummy) {
		return SpawnEntityActor.getLocalHeight(x, z, plane, dummy);
	}
}
