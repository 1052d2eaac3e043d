public class SceneryNode {
	// What this does the code does not show.
	public void getHitbox(Renderer arg0, byte arg1) {
	}
}
