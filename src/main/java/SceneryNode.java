public class SceneryNode {
	//@@scene-gen-begin
	public void getHitbox(Renderer arg0, byte arg1) {
	}
	//@@scene-gen-end
}
