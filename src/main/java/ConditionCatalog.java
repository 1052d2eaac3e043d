/**
 * The catalog of conditional definitions over the config archive: it loads and caches them, and
 * sums what a var source has gained from them. The catalog made at start-up also answers the param
 * (FieldDefinition) lookups, under the names their callers read it by.
 */
public class ConditionCatalog {
	public static CompassSprite compassSprites;
	public static CompassSprite compassSprite;
	/**
	 * These four statics always point at one object. The constructor sets them together, so the
	 * newest catalog replaces the old one in all of them.
	 */
	public static ConditionCatalog catalog;
	public static ConditionCatalog definitions;
	public static ConditionCatalog fieldCatalog;
	public static ConditionCatalog fieldTable;
	/** The code shows no config group for conditions or params; below 0 nothing is read and defaults are used. */
	static int conditionGroup = -1;
	static int paramGroup = -1;

	ClientState2 gameInfo;
	Language language;
	ArchiveCache archive;
	boolean membersWorld;
	/**
	 * Conditions and params are cached apart, each made with size 64. The same id can therefore
	 * name a condition and a param without clashing.
	 */
	ResourceCache conditionCache = new ResourceCache(64);
	ResourceCache paramCache = new ResourceCache(64);

	/**
	 * Besides keeping its arguments, the constructor registers this catalog with every static
	 * holder that looks definitions up. Making a second catalog moves all of them to it.
	 */
	public ConditionCatalog(ClientState2 gameInfo, Language language, ArchiveCache archive, boolean membersWorld) {
		this.gameInfo = gameInfo;
		this.language = language;
		this.archive = archive;
		this.membersWorld = membersWorld;
		catalog = definitions = fieldCatalog = fieldTable = this;
		OverlayObject.lookup = this;
		OverlayObject.definitions = this;
		OverlayObject.stateTable = OverlayObject.nameTable = OverlayObject.overlayLookup = this;
		LookupTable.lookupTable = LookupTables.lookupTable = TableRegistry.tableLoader = this;
		RequirementHolder.requirementLoader = this;
	}

	public ConditionalDefinition getConditionalDefinition(int id, int dummy) {
		ConditionalDefinition definition;
		// The cache is locked only around each step, not across the whole lookup. Two threads that
		// miss on the same id may each build a definition and each put it.
		synchronized (this.conditionCache) {
			definition = (ConditionalDefinition) this.conditionCache.getCached((long) id);
		}
		if (definition != null) {
			return definition;
		}
		byte[] data = null;
		// With no group set nothing is read, yet the default definition is still cached. Later
		// calls for that id return that same object.
		if (conditionGroup >= 0) {
			synchronized (this.archive) {
				data = this.archive.readFile(conditionGroup, id, (byte) 0);
			}
		}
		definition = new ConditionalDefinition();
		// Linked to this catalog before its options are read.
		definition.conditions = this;
		if (data != null) {
			// A file that reads as null leaves the definition at its defaults instead of failing.
			definition.readAllOptions(new RSByteBuffer(data));
		}
		synchronized (this.conditionCache) {
			this.conditionCache.put(definition, (long) id);
		}
		return definition;
	}

	/**
	 * This and the four aliases below return exactly what getConditionalDefinition returns, cached
	 * object included.
	 */
	public ConditionalDefinition getRequirement(int id, int dummy) {
		return this.getConditionalDefinition(id, dummy);
	}

	public ConditionalDefinition find(int id, int dummy) {
		return this.getConditionalDefinition(id, dummy);
	}

	public ConditionalDefinition getEntry(int id, int dummy) {
		return this.getConditionalDefinition(id, dummy);
	}

	public ConditionalDefinition getById(int id, int dummy) {
		return this.getConditionalDefinition(id, dummy);
	}

	public ConditionalDefinition getTable(int id, int dummy) {
		return this.getConditionalDefinition(id, dummy);
	}

	/** How many definitions the catalog holds. */
	int size() {
		// No group gives zero, so evaluate then adds nothing.
		if (conditionGroup < 0) {
			return 0;
		}
		synchronized (this.archive) {
			return this.archive.getFileCountAt(conditionGroup, (byte) 0);
		}
	}

	/** The sum of the points (scale) of every definition whose requirements the source meets in full. */
	public int evaluate(VarSource source, int dummy) {
		// Walks ids 0 to size - 1 in order, so the first call decodes the whole group. Example:
		// with scales 5, 0 and 2, where the first and third pass, the total is 7.
		int total = 0;
		int count = this.size();
		for (int id = 0; id < count; id++) {
			ConditionalDefinition definition = this.getConditionalDefinition(id, dummy);
			if (definition.meetsAnyMaximum(source, (byte) 0)) {
				// scale is kept scaled and read through its multiplier. A very large sum wraps as
				// int addition does.
				total += definition.scale * -854313207;
			}
		}
		return total;
	}

	/**
	 * Uses the same cache pattern as getConditionalDefinition but never reads the archive. Each
	 * new id gets a default FieldDefinition, which stays cached from then on.
	 */
	public FieldDefinition get(int id, int dummy) {
		FieldDefinition definition;
		synchronized (this.paramCache) {
			definition = (FieldDefinition) this.paramCache.getCached((long) id);
		}
		if (definition != null) {
			return definition;
		}
		// The code shows no param decoder here; a param keeps its defaults (an int param of 0).
		definition = new FieldDefinition();
		synchronized (this.paramCache) {
			this.paramCache.put(definition, (long) id);
		}
		return definition;
	}

	/**
	 * lookup and getDefinition are plain aliases of get.
	 */
	public FieldDefinition lookup(int id, int dummy) {
		return this.get(id, dummy);
	}

	public FieldDefinition getDefinition(int id, int dummy) {
		return this.get(id, dummy);
	}

	/** Drops every cached definition and param. */
	void clearCaches() {
		// Each cache is cleared under the same lock its lookups take.
		synchronized (this.conditionCache) {
			this.conditionCache.clear((short) 0);
		}
		synchronized (this.paramCache) {
			this.paramCache.clear((short) 0);
		}
	}

	static void clear(int dummy) {
		if (catalog != null) {
			catalog.clearCaches();
		}
		// The identity check stops one catalog from being cleared twice when
		// OverlayObject.conditions is catalog itself.
		if (OverlayObject.conditions != null && OverlayObject.conditions != catalog) {
			OverlayObject.conditions.clearCaches();
		}
	}

	/**
	 * Does exactly what clear does.
	 */
	static void resetAll(int dummy) {
		clear(dummy);
	}
}
