/**
 * Base of the client settings options: the value an option holds (stored scrambled) and the
 * settings it belongs to. A new option without a value starts at its default.
 */
public abstract class RegionOrigin {
	public int value;
	public ClientSettings owner;

	RegionOrigin(ClientSettings owner) {
		this.owner = owner;
		this.value = getDefaultValue((byte) 0) * -168053801;
	}

	RegionOrigin(int initialValue, ClientSettings owner) {
		this.owner = owner;
		this.value = initialValue * -168053801;
	}

	/**
	 * Stores newValue as the option's value.
	 */
	public void applyValue(int newValue, int dummy) {
		this.value = newValue * -168053801;
	}

	//@@scene-gen-begin
	public RegionOrigin(int arg0, ClientSettings arg1) {
	}
	public RegionOrigin(ClientSettings arg0) {
	}
	public int applyValue(int arg0, int arg1) {
		return 0;
	}
	public static boolean isDefaultMode(int arg0, int arg1) {
		return false;
	}
	public static int sharedCounter;
	public static int soundArchive;
	public static int soundBankArchive;
	//@@scene-gen-end
}
