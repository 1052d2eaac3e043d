public class ChainedEntity {
	public int occupied;
	public int getHeight(int arg0) {
		return 0;
	}
	public void getHitbox(Renderer arg0, byte arg1) {
	}
	public boolean elevated;
	public int getBaseHeight(int arg0) {
		return 0;
	}
}
