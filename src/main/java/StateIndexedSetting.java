/**
 * An on/off preference, on unless saved off; any saved value other than 0 or 1 is taken as on.
 */
public class StateIndexedSetting extends RegionOrigin {

	StateIndexedSetting(ClientSettings owner) {
		super(owner);
	}

	StateIndexedSetting(int state, ClientSettings owner) {
		super(state, owner);
	}

	@Override
	int getDefaultValue(byte unused) {
		return 1;
	}

	int getStateValue(int dummy) {
		// Reads value through the same factor that clampStateIndexed reads it with.
		return this.value * 192802791;
	}

	void clampStateIndexed(int dummy) {
		// A saved 5 fails both tests and is replaced by the default 1, written back through the
		// write factor; 0 and 1 are left as they are.
		if (this.value * 192802791 != 0 && this.value * 192802791 != 1) {
			this.value = getDefaultValue((byte) 0) * -168053801;
		}
	}
}
