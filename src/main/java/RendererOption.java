/**
 * Holds a renderer choice together with an enabled flag and a dirty flag. The four state-code
 * queries give 2 for every option except 3, which gives 3 when the shared interface lacks the
 * jagdx module. dirty is set by getDefaultState, getMinState and getMaxState and cleared by
 * setState and setStateUnchecked, so it stays true after any bound or default lookup until the
 * next write. The clamp methods accept stored values 0 through 5 and otherwise store the default
 * 2, which also leaves dirty set; for example, a stored 7 becomes 2 with dirty true. enabled
 * starts true, is changed only by setEnabled and updateEnabled, and is read by the isEnabled
 * variants, one of which returns it as 1 or 0.
 */
public class RendererOption extends RegionOrigin {
	boolean enabled = true;
	public boolean dirty = false;

	// Value 3 is reported unusable when the jagdx module is not available
	@Override
	public int getStateCode(int option, byte currentState) {
		if (option == 3 && !SceneEntryManager.getSharedInterface(467864820).hasModule("jagdx", 336883529)) {
			return 3;
		}
		return 2;
	}

	int isEnabled() {
		return this.enabled ? 1 : 0;
	}

	public RendererOption(int id, ClientSettings owner) {
		super(id, owner);
	}

	public void clampState(int i) {
		if (value * 192802791 < 0 || 192802791 * value > 5) {
			value = getDefaultState((byte) 1) * -168053801;
		}
	}

	@Override
	int getDefaultState(byte b) {
		this.dirty = true;
		return 2;
	}

	boolean isEnabledB() {
		return this.enabled;
	}

	@Override
	void setStateUnchecked(int newState, int code) {
		this.dirty = false;
		this.value = newState * -168053801;
	}

	@Override
	public int getStateForInput(int input) {
		if (input == 3 && !SceneEntryManager.getSharedInterface(1404689425).hasModule("jagdx", 1172157738)) {
			return 3;
		}
		return 2;
	}

	@Override
	int getMaxState() {
		this.dirty = true;
		return 2;
	}

	public RendererOption(ClientSettings owner) {
		super(owner);
	}

	boolean isEnabledC() {
		return this.enabled;
	}

	boolean isEnabledIndexed(int i) {
		return this.enabled;
	}

	@Override
	void setState(int newState) {
		this.dirty = false;
		this.value = newState * -168053801;
	}

	public void setEnabled(boolean b, int i) {
		this.enabled = b;
	}

	public void updateEnabled(boolean b) {
		this.enabled = b;
	}

	@Override
	public int getAltState(int alt) {
		if (alt == 3 && !SceneEntryManager.getSharedInterface(-146239909).hasModule("jagdx", 1061843923)) {
			return 3;
		}
		return 2;
	}

	@Override
	public int getStateForOption(int option) {
		if (option == 3 && !SceneEntryManager.getSharedInterface(-206874008).hasModule("jagdx", 1836542223)) {
			return 3;
		}
		return 2;
	}

	@Override
	int getMinState() {
		this.dirty = true;
		return 2;
	}

	public int getValueA() {
		return value * 192802791;
	}

	public void clampStateB() {
		if (value * 192802791 < 0 || 192802791 * value > 5) {
			value = getDefaultState((byte) 1) * -168053801;
		}
	}

	public int getValueB() {
		return 192802791 * value;
	}

	public void clampStateC() {
		if (value * 192802791 < 0 || 192802791 * value > 5) {
			value = getDefaultState((byte) 1) * -168053801;
		}
	}

	public boolean isAvailableA() {
		return true;
	}

	public boolean isAvailableB() {
		return true;
	}

	public boolean isAvailableIndexed(int i) {
		return true;
	}

	public boolean isAvailableC() {
		return true;
	}

	public int getValueIndexed(int i) {
		return value * 192802791;
	}
}
