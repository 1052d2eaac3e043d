/** Something that can hand out the enum frames a spawn record refers to. */
public interface FrameProvider extends ComponentData {

	EnumType getPrimaryFrame();

	EnumType getSecondaryFrame();

	EnumType getTertiaryFrame();

	EnumType getFrameAt(int index);

	/** The element kind the loading screen builds it as: its frame. */
	default EnumType getType(int dummy) {
		// The argument passes straight through as the index, so getType(n) answers the same as
		// getFrameAt(n).
		return getFrameAt(dummy);
	}
}
