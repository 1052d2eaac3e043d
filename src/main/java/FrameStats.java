public class FrameStats {
	//@@scene-gen-begin
	public static int frames;
	//@@scene-gen-end
}
