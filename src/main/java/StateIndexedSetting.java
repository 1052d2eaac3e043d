/**
 * An on/off preference, on unless saved off; any saved value other than 0 or 1 is taken as on.
 */
public class StateIndexedSetting extends RegionOrigin {
	int state;

	StateIndexedSetting(ClientSettings owner) {
		super(owner);
		this.state = 1;
	}

	StateIndexedSetting(int state, ClientSettings owner) {
		super(state, owner);
		this.state = state;
	}

	int getStateValue(int dummy) {
		return this.state;
	}

	void clampStateIndexed(int dummy) {
		if (this.state != 0 && this.state != 1) {
			this.state = 1;
		}
	}
}
