/**
 * A saved setting kept in one byte of the settings file. Any byte value is kept as read; a value
 * set outside 0..255 falls back to the default, 0.
 */
public class TriggerSetting extends RegionOrigin {
	/**
	 * The upper bound of the one-byte range; 0 is the lower bound.
	 */
	static final int MAX_VALUE = 255;

	public TriggerSetting(ClientSettings owner) {
		super(owner);
	}

	public TriggerSetting(int value, ClientSettings owner) {
		super(value, owner);
	}

	public int getTriggerValue(byte check) {
		return this.value * 192802791;
	}

	public void clampTrigger(byte unused) {
		// Both ends are checked on the read value: -1 and 256 fall back to the default, while 0
		// and 255 are kept.
		if (this.value * 192802791 < 0 || this.value * 192802791 > MAX_VALUE) {
			this.value = getDefaultValue((byte) 0) * -168053801;
		}
	}
}
