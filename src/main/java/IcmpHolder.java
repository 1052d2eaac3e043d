/**
 * Shared static state: the running ping service, the client's language and the local player's plane
 * and facing (kept scrambled like the fields beside them).
 */
public class IcmpHolder {
	static NotifyingIcmpService instance;
	public static Language language;
	static int plane;
	static int currentPlane;
	static int focusPlane;
	static int facing;
}
