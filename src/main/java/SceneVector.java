public class SceneVector {
	//@@scene-gen-begin
	//@@scene-gen-end
}
