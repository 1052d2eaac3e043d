/**
 * An on/off preference, off unless saved on; any saved value other than 0 or 1 is taken as off.
 */
public class IndexedSetting extends RegionOrigin {

	IndexedSetting(ClientSettings owner) {
		super(owner);
	}

	IndexedSetting(int value, ClientSettings owner) {
		super(value, owner);
	}

	int getValueIndexed(int dummy) {
		return this.value * 192802791;
	}

	void clampStateIndexed(int dummy) {
		// For example, a saved 2 or -1 fails both tests and is reset, while 0 and 1 stay as read.
		if (this.value * 192802791 != 0 && this.value * 192802791 != 1) {
			// Written scrambled, in the form getValueIndexed reads.
			this.value = getDefaultValue((byte) 0) * -168053801;
		}
	}
}
