public class LoopingAnimation {
	//@@scene-gen-begin
	//@@scene-gen-end
}
