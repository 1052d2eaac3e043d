/**
 * Where the mouse hovers over a component.
 */
public class HoverState {
	/**
	 * Static, so one value is shared by every component; it starts at 0.
	 */
	public static int hoverX;
}
