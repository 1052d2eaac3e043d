public class FrameProvider {
	//@@scene-gen-begin
	//@@scene-gen-end
}
