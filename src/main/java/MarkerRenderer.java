public class MarkerRenderer {
	/** The built code doesn't show how a visible marker is drawn (its position fields are never written), so nothing is drawn. */
	static void render(Renderer renderer, ScrollState marker, NpcDefinition definition, int dummy) {
	}
}
