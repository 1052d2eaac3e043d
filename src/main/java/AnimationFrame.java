public class AnimationFrame {
	//@@scene-gen-begin
	//@@scene-gen-end
}
