public class SceneProjector {
	//@@scene-gen-begin
	//@@scene-gen-end
}
