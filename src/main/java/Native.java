/**
 * The menu entry a click without opening the menu would choose, or null for none.
 */
public class Native {
	/**
	 * One static value serves the whole client, so whichever code sets it last decides what every
	 * reader sees.
	 */
	static MenuEntry firstEntry;
}
