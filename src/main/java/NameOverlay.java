public class NameOverlay {
	public ChatManager height;
	public String overlayText;
}
