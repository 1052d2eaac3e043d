/**
 * A keyboard event as the client reads it: the key, the character typed and the modifier keys
 * held (1 shift, 2 alt, 4 control).
 */
public interface KeyEventRecord {
	int getKeyCode(int dummy);

	char getKeyChar(int dummy);

	/**
	 * The bits add up: shift held with control reads 1 + 4 = 5.
	 */
	int getModifiers(int dummy);
}
