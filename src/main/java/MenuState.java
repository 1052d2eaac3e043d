public class MenuState {
	/** Whether the menu row is highlighted. */
	boolean selected;
}
