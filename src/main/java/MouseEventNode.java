/**
 * One mouse event: its type (-1 move, 0 to 2 press and 3 to 5 release of the left, middle and
 * right buttons, 6 wheel), where it happened, when, and the click count.
 */
public class MouseEventNode extends InputEventNode {
	/**
	 * obtainPooledEntry overwrites every field, so no value from an earlier use remains.
	 */
	int type;
	int x;
	int y;
	long time;
	int clickCount;
}
