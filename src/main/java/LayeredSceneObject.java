public class LayeredSceneObject {
	//@@scene-gen-begin
	//@@scene-gen-end
}
