public class AnimatedSceneObject {
	//@@scene-gen-begin
	//@@scene-gen-end
}
