public class SceneryNode {
	//@@scene-gen-begin
	//@@scene-gen-end
}
