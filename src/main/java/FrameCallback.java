public class FrameCallback {
	//@@scene-gen-begin
	//@@scene-gen-end
}
