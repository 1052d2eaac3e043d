/**
 * Holds one record behind the SlotRecord getters: an index, a timestamp, a count, an amount and a
 * letter. It also supplies a static formatter that groups an int's digits and wraps the result in
 * a colour tag. Each numeric getter multiplies its stored field by a fixed constant, so a field
 * must be written in the matching scaled form. The aliases of a value, with or without a level
 * argument, all return the same result.
 */
public final class EntryRecordNode extends RSBitsBuffer implements SlotRecord {

	long timestamp;
	int index;
	int count;
	int amount;
	char letter;
	static final int NONE = -1;

	@Override
	public int getIndex() {
		return 1407175449 * index;
	}

	@Override
	public long getTimestamp() {
		return -4870354006997445251L * timestamp;
	}

	@Override
	public int getSlot() {
		return 1407175449 * index;
	}

	@Override
	public int getSlotAt(int level) {
		return 1407175449 * index;
	}

	@Override
	public long getTimestampAt(int level) {
		return -4870354006997445251L * timestamp;
	}

	@Override
	public int getCount(int level) {
		return count * 1275916847;
	}

	@Override
	public int getAmount(int level) {
		return 1627173341 * amount;
	}

	@Override
	public char getLetter() {
		return this.letter;
	}

	@Override
	public long getTimestampValue() {
		return -4870354006997445251L * timestamp;
	}

	@Override
	public long getTimestampCopy() {
		return -4870354006997445251L * timestamp;
	}

	@Override
	public int getAmountCopy() {
		return 1627173341 * amount;
	}

	@Override
	public int getAmountValue() {
		return 1627173341 * amount;
	}

	@Override
	public char getLetterAt(int level) {
		return this.letter;
	}

	@Override
	public int getCountCopy() {
		return count * 1275916847;
	}

	EntryRecordNode() {
	}

	static final String formatNumberColoured(int n, int comma) {
		String string = Integer.toString(n);
		// Separators go in from the right so earlier indices stay valid: for 1234567 the loop
		// inserts at 4 and then at 1, giving 1,234,567 with a comma separator.
		for (int i = string.length() - 3; i > 0; i -= 3) {
			string = (string.substring(0, i) + MarkupUtils.comma
					+ string.substring(i));
		}
		// The lengths include the separators, so with a one-character separator, 12,345,678
		// (length 10) drops its last 8 characters. It shows as 12, the millions suffix and then
		// the full number in brackets.
		if (string.length() > 9) {
			string = (" " + (FileChooserThread.toColorTag(65408, 811863256))
					+ string.substring(0, string.length() - 8)
					+ LocalizedText.millionsSuffix.translate(
							IcmpHolder.language, -588802873)
					+ " (" + string + ')' + (MarkupUtils.colorEnd));
		} else if (string.length() > 6) {
			// Here 123,456 (length 7) drops its last 4 characters and shows 123 with the thousands
			// suffix, followed by the full number.
			string = (" " + (FileChooserThread.toColorTag(16777215, 811863256))
					+ string.substring(0, string.length() - 4)
					+ LocalizedText.thousandsSuffix.translate(
							IcmpHolder.language, -588802873)
					+ " (" + string + ')' + (MarkupUtils.colorEnd));
		} else {
			// Shorter values, up to 99,999 with a one-character separator, are shown whole in a
			// third colour.
			string = (" " + (FileChooserThread.toColorTag(16776960, 811863256))
					+ string + (MarkupUtils.colorEnd));
		}
		return string;
	}
}
