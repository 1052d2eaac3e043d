public class MapIcon {
	//@@scene-gen-begin
	public MapIcon(int arg0, ChatManager arg1, HorizontalAlignment arg2, int arg3, int arg4) {
	}
	//@@scene-gen-end
}
