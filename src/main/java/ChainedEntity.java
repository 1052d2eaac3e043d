/**
 * Holds two flags and a set of height hooks for an entity; as the code stands, both heights are
 * always 0 and getHitbox does nothing.
 */
public class ChainedEntity {
	public boolean occupied;
	// What this does the code does not show.
	public int getHeight(int dummy) {
		return 0;
	}
	// What this does the code does not show.
	public void getHitbox(Renderer renderer, byte dummy) {
	}
	public boolean elevated;
	// What this does the code does not show.
	public int getBaseHeight(int dummy) {
		return 0;
	}
}
