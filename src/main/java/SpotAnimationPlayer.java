public class SpotAnimationPlayer {
	//@@scene-gen-begin
	//@@scene-gen-end
}
