/** Something that can hand out the enum frames a spawn record refers to. */
public interface FrameProvider extends ComponentData {

	EnumType getPrimaryFrame();

	EnumType getSecondaryFrame();

	EnumType getTertiaryFrame();

	EnumType getFrameAt(int index);
}
