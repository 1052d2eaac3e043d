public class FrameBuffer {
	//@@scene-gen-begin
	//@@scene-gen-end
}
