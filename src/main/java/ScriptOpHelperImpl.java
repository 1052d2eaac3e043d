/**
 * A clip helper backed by a texture mask.
 */
public class ScriptOpHelperImpl extends ScriptOpHelper {
	/**
	 * Java leaves it null; nothing in this class sets it.
	 */
	Texture texture;
}
