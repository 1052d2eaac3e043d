/**
 * Loader behind the ModelDefinition2 entries (a sprite id and a two-byte hotspot): it keeps the
 * archives they are read from and the cache of the sprite data they load.
 */
public class Handler {
	/** Sprite data by sprite id, filled by ModelDefinition2.getModel. */
	ResourceCache cache = new ResourceCache(20);
	/** The sprite archive the entries' data is loaded from. */
	ArchiveCache archive;
	/**
	 * Kept as given, like gameInfo and language; no method here reads these three.
	 */
	ArchiveCache configArchive;
	ClientState2 gameInfo;
	Language language;

	/**
	 * Stores the four references as given; no archive is read, and the sprite cache starts empty.
	 */
	public Handler(ClientState2 gameInfo, Language language, ArchiveCache configArchive, ArchiveCache spriteArchive) {
		this.gameInfo = gameInfo;
		this.language = language;
		this.configArchive = configArchive;
		this.archive = spriteArchive;
	}

	/**
	 * Throws on every call whatever the stack holds; dummy takes no part.
	 */
	static final void handleOpcode226(ScriptStack stack, byte dummy) {
		// Nothing in the code shows what op 226 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws before touching the component, entries or stack.
	 */
	static final void execute(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
		// Nothing in the code shows what this component op does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
