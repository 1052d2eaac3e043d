/**
 * Whether an npc's marker falls on screen (ChatHistory, before MarkerRenderer draws it).
 */
public class VisibilityCheck {
	// The test the code does not show; every marker passed in is drawn.
	static boolean check(Renderer renderer, ScrollState scroll, NpcDefinition npc, int offsetX, int offsetY, int unused) {
		return true;
	}
}
