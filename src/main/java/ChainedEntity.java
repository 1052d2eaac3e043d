public class ChainedEntity {
	public boolean occupied;
	// What this does the code does not show.
	public int getHeight(int arg0) {
		return 0;
	}
	// What this does the code does not show.
	public void getHitbox(Renderer arg0, byte arg1) {
	}
	public boolean elevated;
	// What this does the code does not show.
	public int getBaseHeight(int arg0) {
		return 0;
	}
}
