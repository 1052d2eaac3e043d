/**
 * The spot animation definitions as the server-packet handler reads them: whether the animation
 * loops (opcode 10) and its sequence, taken from the decoded definition in SpotAnimConfig.
 */
public class SpotAnimStore {
	public static SpotAnimStore loader = new SpotAnimStore();

	/**
	 * Makes a new view on every call, so callers may keep or change it without touching the
	 * decoded definition.
	 */
	SpotAnimDefinition get(int id, int dummy) {
		ModelDefinition3 definition = SpotAnimConfig.definitions.get(id, dummy);
		// An id the loader cannot resolve gives null rather than an empty view.
		if (definition == null)
			return null;
		SpotAnimDefinition view = new SpotAnimDefinition();
		view.looping = definition.flagged;
		// Both fields are kept scaled by the same factor.
		view.sequenceId = definition.otherModelId;
		return view;
	}
}
