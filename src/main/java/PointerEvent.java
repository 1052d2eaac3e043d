/*
 * Carries one mouse event from the canvas to click handling. The constructor hands the button,
 * position, time and modifiers to UpdateEntry and keeps the consumed flag itself. translate then
 * shifts the position in place, and the getters read the fields back.
 */
import java.awt.Point;

/**
 * A mouse event taken on the canvas: the button (key, -1 for a plain move), the screen position,
 * the modifier bits (level) and its time. translate makes the position relative to the canvas.
 */
public class PointerEvent extends UpdateEntry {
	boolean consumed;

	PointerEvent(int key, int x, int y, long time, int modifiers, boolean consumed) {
		super(key, x, y, time, modifiers);
		this.consumed = consumed;
	}

	void translate(Point origin, byte dummy) {
		// The event is changed in place, so calling translate twice subtracts the origin twice.
		x -= origin.x;
		y -= origin.y;
	}

	boolean isConsumed(byte dummy) {
		return consumed;
	}

	/** The button, as the click packets carry it. */
	int getDirection(int dummy) {
		return key;
	}

	int getFlagBits(int dummy) {
		return level;
	}
}
