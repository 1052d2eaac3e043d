/**
 * The eleven kinds of entry a group settings change can carry, in the order
 * AddDefaultMemberChange.listKinds lists them; id is that position.
 */
public class EntryKind {
	/**
	 * Each constant's id equals its position, from 0 for FIRST up to 10 for ELEVENTH.
	 */
	static final EntryKind FIRST = new EntryKind(0);
	static final EntryKind SECOND = new EntryKind(1);
	static final EntryKind THIRD = new EntryKind(2);
	static final EntryKind FOURTH = new EntryKind(3);
	static final EntryKind FIFTH = new EntryKind(4);
	static final EntryKind SIXTH = new EntryKind(5);
	static final EntryKind SEVENTH = new EntryKind(6);
	static final EntryKind EIGHTH = new EntryKind(7);
	static final EntryKind NINTH = new EntryKind(8);
	static final EntryKind TENTH = new EntryKind(9);
	static final EntryKind ELEVENTH = new EntryKind(10);

	/**
	 * Fixed at construction. equals is not overridden, so two kinds compare equal by identity
	 * only.
	 */
	final int id;

	/**
	 * Package-private, so new kinds can only be made from within this package.
	 */
	EntryKind(int id) {
		this.id = id;
	}
}
