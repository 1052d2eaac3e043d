/**
 * A keyboard event as the client reads it: the key, the character typed and the modifier keys
 * held (bit 0 shift, bit 1 control, bit 2 alt).
 */
public interface KeyEventRecord {
	int getKeyCode(int dummy);

	char getKeyChar(int dummy);

	int getModifiers(int dummy);
}
