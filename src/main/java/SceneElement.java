public class SceneElement {
	//@@scene-gen-begin
	//@@scene-gen-end
}
