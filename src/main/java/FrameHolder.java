public class FrameHolder {
	//@@scene-gen-begin
	public static Container getParentFrame(int arg0) {
		return null;
	}
	//@@scene-gen-end
}
