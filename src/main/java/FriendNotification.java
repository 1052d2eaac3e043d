/**
 * A pending "friend has logged in/out" notice, dropped when the opposite change arrives first.
 */
public class FriendNotification extends RSBitsBuffer {
	String name;
	int world;

	/**
	 * Keeps name and world as given; nothing else of the buffer base is set here.
	 */
	FriendNotification(String name, int world) {
		this.name = name;
		this.world = world;
	}
}
