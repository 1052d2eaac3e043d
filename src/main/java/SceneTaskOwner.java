public class SceneTaskOwner {
	//@@scene-gen-begin
	//@@scene-gen-end
}
