/**
 * Base of the client settings options: the value an option holds (stored scrambled) and the
 * settings it belongs to. A new option without a value starts at its default.
 */
public abstract class RegionOrigin {
	public int value;
	public ClientSettings owner;

	/**
	 * Takes its start value from the getDefaultValue chain; because the call comes from a
	 * constructor, an option family's override of any link runs before that family's own field
	 * initialisers, so such an override must not rely on them.
	 */
	RegionOrigin(ClientSettings owner) {
		this.owner = owner;
		// With no link overridden, the chain ends in getDefaultState's 0, so value starts as 0
		// times the multiplier, which is 0.
		this.value = getDefaultValue((byte) 0) * -168053801;
	}

	RegionOrigin(int initialValue, ClientSettings owner) {
		this.owner = owner;
		// initialValue goes through the same multiplier as applyValue and every setter below, so
		// each path leaves value in the one stored form that readers expect.
		this.value = initialValue * -168053801;
	}

	/**
	 * Stores newValue as the option's value.
	 */
	public void applyValue(int newValue, int dummy) {
		this.value = newValue * -168053801;
	}

	// The hooks below without a caller through RegionOrigin are each overridden by one option
	// family under its own name; nothing in the code calls the base forms.
	int getMinValue() {
		return 0;
	}
	// The option families name their default-value hook differently; each base form hands on to
	// the next, so the constructor's getDefaultValue reaches whichever one a family overrides.
	int defaultValue(byte flag) {
		return getUpperBound(flag);
	}
	int getLevel(int flag) {
		return 0;
	}
	/**
	 * Every setter in this class, whatever its name, stores only its first argument through that
	 * multiplier; a second argument never reaches value.
	 */
	void setMode(int flag) {
		this.value = flag * -168053801;
	}
	int getMaxValue() {
		return 0;
	}
	int getStateFor(int flag) {
		return 0;
	}
	int getStatus(int flag, byte cycleCounter) {
		return 0;
	}
	int getMode(int flag) {
		return 0;
	}
	void setValue(int flag, int cycleCounter) {
		this.value = flag * -168053801;
	}
	int getUpperBound(byte b) {
		return getDefaultCycleIndex(b);
	}
	int getIncrement(int n) {
		return 0;
	}
	int getStepSize(int n, byte b) {
		return 0;
	}
	void setValueWithFlag(int integer, int n) {
		this.value = integer * -168053801;
	}
	int getDefaultMaxLevel() {
		return 0;
	}
	int getIncrementAt(int n) {
		return 0;
	}
	int getStepAt(int n) {
		return 0;
	}
	void setValue(int integer) {
		this.value = integer * -168053801;
	}
	int getMaxLevel() {
		return 0;
	}
	void setCycleIndex(int value, int unused) {
		this.value = value * -168053801;
	}
	int checkWriteAccess(int value) {
		return 0;
	}
	/**
	 * Fourth link of the default chain (getDefaultValue, defaultValue, getUpperBound, this, then
	 * getDefaultState); a family that overrides any link stops the chain there.
	 */
	int getDefaultCycleIndex(byte value) {
		return getDefaultState(value);
	}
	int checkChannelAccess(int channel, byte unused) {
		return 0;
	}
	int checkAccessLevel(int level) {
		return 0;
	}
	int getRoleCodeB() {
		return 0;
	}
	int checkReadAccess(int value) {
		return 0;
	}
	void setCycleIndexB(int value) {
		this.value = value * -168053801;
	}
	int getRoleCode() {
		return 0;
	}
	int getStateCode(int option, byte currentState) {
		return 0;
	}
	/**
	 * Last link of the default chain; it answers 0 for a family that overrides none of the links
	 * before it.
	 */
	int getDefaultState(byte b) {
		return 0;
	}
	void setStateUnchecked(int newState, int code) {
		this.value = newState * -168053801;
	}
	int getStateForInput(int input) {
		return 0;
	}
	int getMaxState() {
		return 0;
	}
	void setState(int newState) {
		this.value = newState * -168053801;
	}
	int getAltState(int alt) {
		return 0;
	}
	int getStateForOption(int option) {
		return 0;
	}
	int getMinState() {
		return 0;
	}
	void setValueWithArg(int newValue, int dummy) {
		this.value = newValue * -168053801;
	}
	int getChoice() {
		return 0;
	}
	int resolveWithArg(int candidate, byte check) {
		return 0;
	}
	/**
	 * First link, the one the constructor calls; each link hands its byte argument down unchanged.
	 */
	int getDefaultValue(byte check) {
		return defaultValue(check);
	}
	int isEnabled() {
		return 0;
	}
	int getChoiceWithArg(int candidate) {
		return 0;
	}
	int resolveIndex(int candidate) {
		return 0;
	}
	int getSelectionWithArg(int candidate) {
		return 0;
	}
	/**
	 * True only when shapeType is above GameMode.rangeLowest's value and at most rangeHighest's:
	 * the lower bound is excluded and the upper bound included.
	 */
	public static boolean isDefaultMode(int shapeType, int dummy) {
		// Wall decoration shapes 5 to 8 are drawn with the models of shape 4.
		return shapeType > GameMode.rangeLowest.getValue(0) && shapeType <= GameMode.rangeHighest.getValue(0);
	}
	public static int sharedCounter;
	public static ArchiveCache soundArchive;
	public static ArchiveCache soundBankArchive;
	public int state;
}
