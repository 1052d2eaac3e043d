/**
 * A control with visible, locked and flagged states and a level, plus reset and a combined
 * configure call.
 */
public interface ToggleControl {

	public void setVisible(boolean bool);

	public boolean isEnabledFor(byte b);

	public void setLevel(int i);

	public void setLocked(boolean bool);

	public boolean isLocked();

	public void setFlagged(boolean bool);

	public void reset();

	public void configure(boolean bool, short i);

	public boolean isFlagged();
}
