/**
 * A ComponentList element that carries one int read from the list's data: a mode entry.
 */
public class ShapeInfo extends ModeEntry {
	/**
	 * Adds nothing to ModeEntry; the int is handed to its constructor.
	 */
	public ShapeInfo(int value) {
		super(value);
	}
}
