public class LocationEntry {
	//@@scene-gen-begin
	public int getObjectId(int arg0) {
		return 0;
	}
	public int getOrientation(int arg0) {
		return 0;
	}
	public int getType(int arg0) {
		return 0;
	}
	public int active;
	public boolean expired;
	public int heightOffset;
	public static LinkedQueue locations;
	public int objectId;
	public int orientation;
	public int[] plane;
	public int secondaryId;
	public int secondaryOffset;
	public int secondaryOrientation;
	public int type;
	public ChatManager x;
	public ChatManager y;
	//@@scene-gen-end
}
