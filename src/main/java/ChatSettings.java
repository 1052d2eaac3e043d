/**
 * One shared static word of chat display flags, 0 until set.
 */
public class ChatSettings {
	/** Chat display flags (8 and 16 gate the private-chat overlays); stored scaled, read with 301622153. */
	static int chatSettings;
}
