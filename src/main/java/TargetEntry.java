/**
 * A marked tile target, kept in entries so a repeated mark reuses its entry. The int fields are
 * stored scrambled: read plane * 1269600441, x * 1115046379, y * 179455299 and
 * type * -1620629393.
 */
public class TargetEntry extends RSBitsBuffer {
	/**
	 * Static, so a single queue holds the entries of every mark.
	 */
	public static LinkedQueue entries = new LinkedQueue();
	public int plane;
	public int x;
	public int y;
	public int type;
	public int secondaryId;
	public int secondaryOrientation;
	public FriendIgnoreList target;
	public boolean registered;
	public boolean pending;
}
