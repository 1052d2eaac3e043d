public class MarkerRenderer {
	/** Draws nothing: a marker's position fields are never written. */
	static void render(Renderer renderer, ScrollState marker, NpcDefinition definition, int dummy) {
	}
}
