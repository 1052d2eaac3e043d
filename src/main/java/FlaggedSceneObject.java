public class FlaggedSceneObject {
	//@@scene-gen-begin
	//@@scene-gen-end
}
