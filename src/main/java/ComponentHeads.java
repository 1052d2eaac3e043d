/**
 * Shows an npc's head in a component (model kind 6, the npc head variant).
 */
public class ComponentHeads {

	static void setNpcHead(int componentHash, int npcId, int dummy) {
		// Kind 6 and a fixed -1 go with npcId; dummy passes through unchanged.
		ComponentMedia.setMedia(componentHash, 6, npcId, -1, dummy);
	}
}
