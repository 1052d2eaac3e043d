/**
 * A key event queued by AwtKeyboard: its type (0 press, 1 release, 2 press or repeat with its
 * character, 3 typed character, -1 focus lost), key, character, time and modifiers.
 */
public class QueuedKeyEvent extends RSBitsBuffer implements KeyEventRecord {
	int type;
	char keyChar;
	/**
	 * keyCode and modifiers are stored scrambled; getKeyCode and getModifiers multiply them back
	 * on every call, whereas keyChar is returned as stored.
	 */
	int keyCode;
	long time;
	int modifiers;

	@Override
	public int getKeyCode(int dummy) {
		return 1407175449 * keyCode;
	}

	@Override
	public char getKeyChar(int dummy) {
		return keyChar;
	}

	@Override
	public int getModifiers(int dummy) {
		return modifiers * 1275916847;
	}
}
