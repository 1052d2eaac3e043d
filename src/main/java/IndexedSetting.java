/**
 * An on/off preference, off unless saved on; any saved value other than 0 or 1 is taken as off.
 */
public class IndexedSetting extends RegionOrigin {
	int value;

	IndexedSetting(ClientSettings owner) {
		super(owner);
	}

	IndexedSetting(int value, ClientSettings owner) {
		super(value, owner);
		this.value = value;
	}

	int getValueIndexed(int dummy) {
		return this.value;
	}

	void clampStateIndexed(int dummy) {
		if (this.value != 0 && this.value != 1) {
			this.value = 0;
		}
	}
}
