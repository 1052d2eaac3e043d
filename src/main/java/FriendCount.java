public class FriendCount {
	/** Entries used in HorizontalAlignment.friends; stored scaled, read with 590796789. */
	static int friendCount;
}
