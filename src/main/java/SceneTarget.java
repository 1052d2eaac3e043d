public class SceneTarget {
	//@@scene-gen-begin
	//@@scene-gen-end
}
