/**
 * A saved setting kept in one byte of the settings file that only the main game (inGame) uses:
 * for any other game it is put back to its default, 0, as it is when outside 0..255.
 */
public class InactiveSetting extends RegionOrigin {
	static final int MAX_VALUE = 255;

	public InactiveSetting(ClientSettings owner) {
		super(owner);
	}

	public InactiveSetting(int value, ClientSettings owner) {
		super(value, owner);
	}

	public int getValueFor(int unused) {
		return this.value * 192802791;
	}

	public void resetIfInactive(int unused) {
		// The game test comes first, so outside the main game even an in-range value is reset.
		if (this.owner.getOwner(2083349518) != ClientState2.inGame
				|| this.value * 192802791 < 0 || this.value * 192802791 > MAX_VALUE) {
			// For example, a stored 300 fails the range test and becomes the default, saved
			// scrambled in the form getValueFor reads.
			this.value = getDefaultValue((byte) 0) * -168053801;
		}
	}
}
