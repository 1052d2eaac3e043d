/**
 * Reads definitions by id from an archive and caches them, with model caches kept alongside.
 * getDefinition checks definitionCache under its lock, reads the file under the archive's lock,
 * then decodes into a fresh ObjectDefinition4. That definition is cached unless its file is still
 * arriving. Ids served as defaults are tracked in defaultsGiven, so the model cache is emptied
 * when their real data comes. applyFlags swaps the model flags and empties both model caches. Each
 * cache is locked on its own and never while another lock is held.
 */
public class ObjectDefinitionLoader {
	/** The npc definitions read so far, by id. The code shows no sizes for this loader's caches. */
	ResourceCache definitionCache = new ResourceCache(64);
	/**
	 * Locked across both calls, so readFile and isFileValid see the archive in the same state for
	 * one id.
	 */
	ArchiveCache archive;

	/**
	 * The npc definition loader: definitions come from archive, their meshes from meshArchive.
	 * Options 150 to 154 are kept only with extendedOptions.
	 */
	public ObjectDefinitionLoader(ClientState2 game, Language language, boolean extendedOptions, ArchiveCache archive, ArchiveCache meshArchive) {
		// definitionCache is built as a field and the two model caches here; meshArchive is only
		// stored.
		this.variant = game;
		this.extendedOptions = extendedOptions;
		this.archive = archive;
		this.meshArchive = meshArchive;
		this.modelCache = new ResourceCache(50);
		this.secondaryModelCache = new ResourceCache(50);
	}

	/** The definition of npc id, read and cached on first use; a file not there gives a definition of defaults. */
	public ObjectDefinition4 getDefinition(int id, byte dummy) {
		ObjectDefinition4 definition;
		synchronized (definitionCache) {
			definition = (ObjectDefinition4) definitionCache.getCached(id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		boolean arriving;
		synchronized (archive) {
			// Both calls split the id through ScreenMode.npcIndex the same way, using shiftRight
			// and maskValue.
			data = archive.readFile(ScreenMode.npcIndex.shiftRight(id, 0), ScreenMode.npcIndex.maskValue(id, 0), (byte) 0);
			// No data but a valid file counts as still arriving. No data and no valid file falls
			// through, and its defaults are cached for good.
			arriving = data == null && archive.isFileValid(ScreenMode.npcIndex.shiftRight(id, 0), ScreenMode.npcIndex.maskValue(id, 0), (byte) 0);
		}
		definition = new ObjectDefinition4();
		definition.id = id * -1227144079;
		// loader is set before decode and postDecode, so both can reach this loader's fields.
		definition.loader = this;
		// Op slots 30 to 34 (and 150 to 154) are read into this; the loader supplies it, as DefinitionLoader6 does for locs.
		definition.options = new String[5];
		if (data != null) {
			// Without data decode is skipped, but postDecode still runs, so defaults get the same
			// finishing step.
			definition.decode(new RSByteBuffer(data), 0);
		}
		definition.postDecode(0);
		// A file still on its way gives defaults that are not kept: the next ask reads it. The
		// models built from those defaults are cached under the same id, so they go when it comes.
		if (arriving) {
			defaultsGiven.add(id);
			return definition;
		}
		// remove is true only for an id served as defaults earlier. The whole modelCache is then
		// cleared, every id's models and not just this one's.
		if (defaultsGiven.remove(id)) {
			synchronized (modelCache) {
				modelCache.clear((short) 0);
			}
		}
		synchronized (definitionCache) {
			// Only definitions whose file was not still arriving are put here. Later calls for
			// this id get this object while the cache keeps it.
			definitionCache.put(definition, id);
		}
		return definition;
	}
	/** The same lookup under the name interface components (model kinds 2 and 6) call it by. */
	public ObjectDefinition4 loadDefinition(int id, byte dummy) {
		return getDefinition(id, dummy);
	}
	public boolean extendedOptions;
	public static DefinitionCache hitmarkDefinitions;
	public ArchiveCache meshArchive;
	public ResourceCache modelCache;
	/** The ids handed out as defaults while their files were on their way. */
	final java.util.Set<Integer> defaultsGiven = java.util.concurrent.ConcurrentHashMap.newKeySet();
	public int modelOptions;

	/** Sets the model flags models are built with from now on (read as modelOptions * 60970333) and drops the models built before. */
	public void applyFlags(int flags, int dummy) {
		// Stored scaled, and the caches are cleared afterwards, so models built from now on use
		// the new flags.
		modelOptions = flags * 1825744629;
		// The constructor always sets both caches; the checks still let a null cache be skipped.
		if (modelCache != null) {
			synchronized (modelCache) {
				modelCache.clear((short) 0);
			}
		}
		if (secondaryModelCache != null) {
			synchronized (secondaryModelCache) {
				secondaryModelCache.clear((short) 0);
			}
		}
	}
	public static Object objectTable;
	public ResourceCache secondaryModelCache;
	/** The game this loader reads for (ObjectDefinition4.postDecode compares it with GameVariant.MAIN). */
	public ClientState2 variant;

	public static void handleOpcode202(ScriptStack stack, short dummy) {
		// Nothing in the code shows what op 202 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
