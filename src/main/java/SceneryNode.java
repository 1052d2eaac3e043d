public class SceneryNode {
	public void getHitbox(Renderer arg0, byte arg1) {
	}
}
