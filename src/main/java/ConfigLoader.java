/**
 * The client's game state and the state shared while a world's config loads.
 */
public class ConfigLoader {
	/**
	 * Where the loading screen config of the current world has got to.
	 */
	static Object loadState;
	/**
	 * The XTEA keys of the map regions being loaded, four ints per region.
	 */
	static int[][] regionKeys;
	static VarcDefinitions varcDefinitions;

	/**
	 * Moves the client to another game state; asking for the current state does nothing.
	 */
	static void setGameState(int state, int dummy) {
		if (state != client.gameState * 1342406391) {
			client.gameState = state * 881894087;
		}
	}

	/**
	 * Ages the shared definition caches: entries unused for more than threshold cycles move to
	 * soft references, which the collector may then drop.
	 */
	static void clearCache(int threshold, int dummy) {
		LocationDefinition.trimCaches(threshold);
		if (EntryTable.definitionLoader != null) {
			EntryTable.definitionLoader.resizeAllCaches(threshold);
		}
		DefinitionLoader6 objectLoader = client.world.getObjectLoader(0);
		if (objectLoader != null && objectLoader != EntryTable.definitionLoader) {
			objectLoader.resizeAllCaches(threshold);
		}
	}
}
