public class FrameListener {
	//@@scene-gen-begin
	//@@scene-gen-end
}
