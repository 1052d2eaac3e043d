/*
 * Holds a chat group's state in parallel member arrays that grow together, plus a map of keyed
 * values. addMember appends at memberCount. The indexed setters ignore indexes outside
 * 0..memberCount-1, so they only touch added members. Member values and keyed values share setBits
 * for bit ranges.
 */
import java.util.HashMap;

/**
 * The settings of a chat group: its name and rank levels, its members with their ranks and packed
 * member values, and keyed values set bit range by bit range.
 */
public class GroupSettings {
	String name;
	boolean enabled;
	byte firstLevel;
	byte secondLevel;
	byte thirdLevel;
	byte fourthLevel;
	int memberCount;
	long[] memberIds = new long[0];
	String[] memberNames = new String[0];
	byte[] memberRanks = new byte[0];
	int[] memberValues = new int[0];
	/**
	 * The member the server last pointed at.
	 */
	int selectedIndex = -1;
	int pairFirst;
	int pairSecond;
	HashMap<Integer, Integer> keyedValues = new HashMap<Integer, Integer>();

	// The code doesn't show the layout of a whole group's settings, so nothing is read.
	GroupSettings(RSByteBuffer buffer) {
	}

	void addMember(long id, String name, int rank, int dummy) {
		if (this.memberCount == this.memberIds.length) {
			// Capacity goes from 0 members to 5, then 15, then 35. All four arrays are copied to
			// the same length, so a member index stays valid in each of them.
			int capacity = this.memberCount * 2 + 5;
			this.memberIds = java.util.Arrays.copyOf(this.memberIds, capacity);
			this.memberNames = java.util.Arrays.copyOf(this.memberNames, capacity);
			this.memberRanks = java.util.Arrays.copyOf(this.memberRanks, capacity);
			this.memberValues = java.util.Arrays.copyOf(this.memberValues, capacity);
		}
		this.memberIds[this.memberCount] = id;
		this.memberNames[this.memberCount] = name;
		this.memberRanks[this.memberCount] = (byte) rank;
		this.memberValues[this.memberCount] = 0;
		this.memberCount++;
	}

	void setIndex(int index, int dummy) {
		// There is no bounds check here; any int, including -1, is kept.
		this.selectedIndex = index;
	}

	/**
	 * Sets the rank of the member at index.
	 */
	void setIndexedByte(int index, byte value, short dummy) {
		if (index >= 0 && index < this.memberCount) {
			this.memberRanks[index] = value;
		}
	}

	/**
	 * Writes value into bits start..end of the packed value of the member at index.
	 */
	void setIndexedRange(int index, int value, int start, int end, int dummy) {
		if (index >= 0 && index < this.memberCount) {
			this.memberValues[index] = setBits(this.memberValues[index], value, start, end);
		}
	}

	void setPair(int first, int second, int dummy) {
		this.pairFirst = first;
		this.pairSecond = second;
	}

	/**
	 * Writes value into bits start..end of the value kept under key.
	 */
	void setRange(int key, int value, int start, int end, int dummy) {
		Integer old = this.keyedValues.get(key);
		// A missing key starts from 0, so the first write leaves only the range's bits set.
		this.keyedValues.put(key, setBits(old == null ? 0 : old, value, start, end));
	}

	/**
	 * The bounds may come in either order; bits outside the range are kept.
	 */
	static int setBits(int target, int value, int start, int end) {
		if (start > end) {
			int swap = start;
			start = end;
			end = swap;
		}
		// A width of 32 or more needs the full mask, because 1 << 32 wraps to 1 in Java and would
		// give a mask of 0.
		int width = end - start + 1;
		// For start 4 and end 7, width is 4 and the mask is 0xF0; value 0x3 replaces bits 4 to 7
		// with 0011.
		int mask = width >= 32 ? -1 : ((1 << width) - 1) << start;
		// Value bits above the width are cut off by the mask; value 0x1F written into a 4-bit
		// range stores 0xF.
		return target & ~mask | value << start & mask;
	}
}
