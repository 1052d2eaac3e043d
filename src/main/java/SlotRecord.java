/**
 * What a timed slot record tells: its slot, when it was made, its count, amount and letter. Several
 * getters give the same value under other names.
 */
public interface SlotRecord {
	/**
	 * The interface sets no rule linking its getters; each implementation supplies every value
	 * itself.
	 */
	int getIndex();

	long getTimestamp();

	int getSlot();

	/**
	 * These are per-level forms of the plain getters; each implementation decides which levels are
	 * valid.
	 */
	int getSlotAt(int level);

	long getTimestampAt(int level);

	int getCount(int level);

	int getAmount(int level);

	char getLetter();

	long getTimestampValue();

	long getTimestampCopy();

	int getAmountCopy();

	int getAmountValue();

	char getLetterAt(int level);

	int getCountCopy();
}
