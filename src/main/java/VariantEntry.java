/**
 * One loading-screen variant: the component list it shows and when it shows it. The fields are
 * stored scrambled: read componentIndex * 397471675, offset * 1144835737 and
 * length * -997617177.
 */
public class VariantEntry {
	public int componentIndex;
	public int offset;
	public int length;

	VariantEntry(int componentIndex, int offset, int length) {
		this.componentIndex = componentIndex * 1426226547;
		this.offset = offset * -416569943;
		this.length = length * -712707625;
	}
}
