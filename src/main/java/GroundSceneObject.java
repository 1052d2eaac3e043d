public class GroundSceneObject {
	//@@scene-gen-begin
	//@@scene-gen-end
}
