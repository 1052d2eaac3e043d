public class NameOverlay {
	//@@scene-gen-begin
	public ChatManager height;
	public String overlayText;
	//@@scene-gen-end
}
