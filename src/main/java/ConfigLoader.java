/**
 * The client's game state and the state shared while a world's config loads.
 */
public class ConfigLoader {
	/** The world map's 26-point label font, made while the map loads. */
	static ClientContext font26;
	/**
	 * Where the loading screen config of the current world has got to.
	 */
	static Object loadState;
	/**
	 * The XTEA keys of the map regions being loaded, four ints per region.
	 */
	static int[][] regionKeys;

	/**
	 * Moves the client to another game state; asking for the current state does nothing.
	 */
	static void setGameState(int state, int dummy) {
		// The field is read through one multiplier and written through another because it is kept
		// scaled. Using the wrong one would store a different state.
		if (state != client.gameState * 1342406391) {
			client.gameState = state * 881894087;
		}
	}

	/**
	 * Ages the shared definition caches: entries unused for more than threshold cycles move to
	 * soft references, which the collector may then drop.
	 */
	static void clearCache(int threshold, int dummy) {
		// Ages location definitions first, then the shared loader, then the world's object loader.
		LocationDefinition.trimCaches(threshold);
		if (EntryTable.definitionLoader != null) {
			EntryTable.definitionLoader.resizeAllCaches(threshold);
		}
		// client.world must be set before this runs, since its loader is asked for
		// unconditionally.
		DefinitionLoader6 objectLoader = client.world.getObjectLoader(0);
		// Skipped when the world's loader is the same object as the shared one, so no loader is
		// aged twice in one call.
		if (objectLoader != null && objectLoader != EntryTable.definitionLoader) {
			objectLoader.resizeAllCaches(threshold);
		}
	}

	/** The code doesn't show what mode this applies (the world reset passes 1); no state here takes it, so it has no effect. */
	static void applyMode(int mode, int dummy) {
	}

	/**
	 * Throws before popping anything, leaving the stack as the caller had it.
	 */
	static final void handleOpcode623(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 623 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	/**
	 * Throws before reading the stack, so its pointer stays unchanged.
	 */
	static final void handleOpcode733(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 733 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
