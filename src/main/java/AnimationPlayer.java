public class AnimationPlayer {
	//@@scene-gen-begin
	//@@scene-gen-end
}
